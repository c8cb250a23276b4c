/*
 * Holds one ad entry that can be built from JSON and passed through a Parcel. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them (id, title, url,
 * link, icon), so a change to one must be made to the other.
 */
package com.quanovel.search.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

public class Ad implements Parcelable, JsonInterface {

    public int id;
    public String title;
    public String url;
    public String link;
    public String icon;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.link);
        dest.writeString(this.icon);
    }

    public Ad() {
    }

    protected Ad(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.url = in.readString();
        this.link = in.readString();
        this.icon = in.readString();
    }

    /**
     * Parcelable requires this static field for rebuilding instances from a Parcel.
     */
    public static final Parcelable.Creator<Ad> CREATOR = new AdCreator();
}

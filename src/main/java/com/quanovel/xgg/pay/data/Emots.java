/*
 * Parcelable emot record with an id and four strings. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, the int first and then icon, icon_url, title and
 * content. CREATOR rebuilds instances through that constructor, and EmotsAdapter shows icon and
 * title.
 */
package com.quanovel.xgg.pay.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

public class Emots implements Parcelable, JsonInterface {

    protected Emots(Parcel in) {
        id = in.readInt();
        icon = in.readString();
        icon_url = in.readString();
        title = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(icon);
        dest.writeString(icon_url);
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Emots> CREATOR = new EmotsCreator();

    public int id;
    public String icon;
    public String icon_url;
    public String title;
    public String content;
}

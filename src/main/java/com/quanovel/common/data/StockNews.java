/*
 * News entry made of seven strings and one int type. JSON fills it and the parcel methods copy it
 * in declaration order, with type last.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

public class StockNews implements Parcelable, JsonInterface {
    public String id;
    public String date;
    public String imgs;
    public String link;
    public String source;
    public String org;
    public String title;
    /**
     * Defaults to 0 when unset; it is the only field written with writeInt.
     */
    public int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.date);
        dest.writeString(this.imgs);
        dest.writeString(this.link);
        dest.writeString(this.source);
        dest.writeString(this.org);
        dest.writeString(this.title);
        // Written last, so the constructor has to read the int after all seven strings.
        dest.writeInt(this.type);
    }

    public StockNews() {
    }

    protected StockNews(Parcel in) {
        this.id = in.readString();
        this.date = in.readString();
        this.imgs = in.readString();
        this.link = in.readString();
        this.source = in.readString();
        this.org = in.readString();
        this.title = in.readString();
        // readInt matches the final writeInt; a mismatch here would corrupt only this field,
        // because it is the last one.
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<StockNews> CREATOR = new StockNewsCreator();
}

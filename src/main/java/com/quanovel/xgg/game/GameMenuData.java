/*
 * Holds one game menu entry and can be passed as a Parcelable. The list screen matches status
 * against its status names, and is_long picks landscape or portrait when the entry is opened.
 */
package com.quanovel.xgg.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

public class GameMenuData implements Parcelable, JsonInterface {
    public int id;
    public String title;
    public String icon;
    public String desc;
    public String tips;
    public String url;
    public int is_long;
    public int enable;
    public String status;
    public int per;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order and types must match the Parcel constructor exactly, four ints and six
        // strings in this sequence; otherwise fields are read back shifted.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.desc);
        dest.writeString(this.tips);
        dest.writeString(this.url);
        dest.writeInt(this.is_long);
        dest.writeInt(this.enable);
        dest.writeString(this.status);
        dest.writeInt(this.per);
    }

    /**
     * Leaves every field at its Java default until it is assigned.
     */
    public GameMenuData() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. GameMenuDataCreator reaches it
     * through readGameMenuData.
     */
    protected GameMenuData(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.icon = in.readString();
        this.desc = in.readString();
        this.tips = in.readString();
        this.url = in.readString();
        this.is_long = in.readInt();
        this.enable = in.readInt();
        this.status = in.readString();
        this.per = in.readInt();
    }

    public static final Parcelable.Creator<GameMenuData> CREATOR = new GameMenuDataCreator();
}

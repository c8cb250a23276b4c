/*
 * A gift entry holding an id, two icon strings, a title and a price. It can be written to and read
 * from a Parcel, with GiftItemCreator rebuilding it, and it compares to other gifts by its text
 * form.
 */
package com.quanovel.xgg.message.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanovel.library.json.JsonInterface;

public class GiftItem implements Parcelable, JsonInterface {

    public int id;

    public String icon;

    public String icon_url;

    public String title;

    public int price;

    public GiftItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: int, three strings, int. Changing
     * one side without the other shifts every later field.
     */
    protected GiftItem(Parcel in) {
        id = in.readInt();
        icon = in.readString();
        icon_url = in.readString();
        title = in.readString();
        price = in.readInt();
    }

    public static final Creator<GiftItem> CREATOR = new GiftItemCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(icon);
        dest.writeString(icon_url);
        dest.writeString(title);
        dest.writeInt(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "<GiftItem>" + id + "." + title + " at price " + price;
    }

    /**
     * Two gifts are equal when their toString texts match, so only id, title and price count; icon
     * and icon_url are ignored. hashCode hashes the same text, which keeps it consistent with
     * equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof GiftItem) {
            GiftItem rhs = (GiftItem) obj;
            return TextUtils.equals(toString(), rhs.toString());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}

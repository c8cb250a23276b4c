/*
 * Gift record that can be parsed from JSON and carried in a Parcel. Both its ordering and its hash
 * come from toString, which covers only type, amount and is_get.
 */
package com.quanovel.xgg.login.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.quanovel.library.json.JsonInterface;

public class NewGift implements Parcelable, JsonInterface,Comparable<NewGift> {
    public static final Creator<NewGift> CREATOR = new NewGiftCreator();
    public String action = "";
    public String type = "";
    public String amount = "";
    public String icon;
    public String url;
    public int is_get;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later field.
     */
    protected NewGift(Parcel in) {
        action = in.readString();
        type = in.readString();
        amount = in.readString();
        icon = in.readString();
        url = in.readString();
        is_get = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(type);
        dest.writeString(amount);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeInt(is_get);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares the toString texts, so action, icon and url have no effect. Two gifts with equal
     * type, amount and is_get compare as 0.
     */
    @Override
    public int compareTo(@NonNull NewGift another) {
        return toString().compareTo(another.toString());
    }

    @Override
    public String toString() {
        return "LoginNewGift.type = " + type + ";amount = " + amount + ";is_get =  " + is_get;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}

package com.quanovel.xgg.dragontiger.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of securities.
 */
public class SecurityType implements Parcelable, JsonInterface {

    public String title;
    public List<Security> list = new ArrayList<>();

    protected SecurityType(Parcel in) {
        // Only title goes through the Parcel; list is not written, so after unparcelling it is the
        // empty list.
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SecurityType> CREATOR = new SecurityTypeCreator();
}

/*
 * A titled group of Security rows, parcelled as the title and then the list. Unlike the other data
 * types it uses writeList and readList. readList fills the existing list field in place and needs
 * Security's class loader to rebuild the elements.
 */
package com.quanovel.xgg.dragontiger.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class SecurityType implements Parcelable, JsonInterface {

    public String title;
    public List<Security> list = new ArrayList<>();

    protected SecurityType(Parcel in) {
        // Title and list both go through the Parcel, in that order.
        title = in.readString();
        in.readList(list, Security.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SecurityType> CREATOR = new SecurityTypeCreator();
}

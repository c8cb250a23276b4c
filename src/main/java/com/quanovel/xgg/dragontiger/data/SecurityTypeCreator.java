package com.quanovel.xgg.dragontiger.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unparcels a SecurityType with its title and list.
 */
final class SecurityTypeCreator implements Parcelable.Creator<SecurityType>{
    public SecurityType createFromParcel(Parcel in) {
        return new SecurityType(in);
    }

    public SecurityType[] newArray(int size) {
        return new SecurityType[size];
    }
}

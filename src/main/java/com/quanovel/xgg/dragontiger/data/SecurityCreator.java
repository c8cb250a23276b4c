/*
 * Rebuilds Security rows through their protected constructor and allocates arrays of them.
 */
package com.quanovel.xgg.dragontiger.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SecurityCreator implements Parcelable.Creator<Security> {
    public Security createFromParcel(Parcel in) {
        return new Security(in);
    }

    public Security[] newArray(int size) {
        return new Security[size];
    }
}

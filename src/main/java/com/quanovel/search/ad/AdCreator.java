/*
 * Rebuilds Ad objects through Ad's parcel constructor and allocates typed Ad arrays for
 * Parcelable.
 */
package com.quanovel.search.ad;

import android.os.Parcel;
import android.os.Parcelable;

final class AdCreator implements Parcelable.Creator<Ad> {
    @Override
    public Ad createFromParcel(Parcel source) {
        return new Ad(source);
    }

    @Override
    public Ad[] newArray(int size) {
        return new Ad[size];
    }
}

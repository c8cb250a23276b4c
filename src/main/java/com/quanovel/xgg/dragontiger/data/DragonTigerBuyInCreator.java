/*
 * Rebuilds DragonTigerBuyIn objects through the protected constructor, which this same-package
 * class can call, and sizes arrays of them.
 */
package com.quanovel.xgg.dragontiger.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DragonTigerBuyInCreator implements Parcelable.Creator<DragonTigerBuyIn> {
    public DragonTigerBuyIn createFromParcel(Parcel in) {
        return new DragonTigerBuyIn(in);
    }

    public DragonTigerBuyIn[] newArray(int size) {
        return new DragonTigerBuyIn[size];
    }
}

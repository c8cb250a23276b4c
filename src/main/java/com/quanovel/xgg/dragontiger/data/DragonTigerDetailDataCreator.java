/*
 * Parcelable factory for DragonTigerDetailData: rebuilds one object through its protected
 * constructor and allocates typed arrays of the requested size.
 */
package com.quanovel.xgg.dragontiger.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DragonTigerDetailDataCreator implements Parcelable.Creator<DragonTigerDetailData> {
    public DragonTigerDetailData createFromParcel(Parcel in) {
        return new DragonTigerDetailData(in);
    }

    public DragonTigerDetailData[] newArray(int size) {
        return new DragonTigerDetailData[size];
    }
}

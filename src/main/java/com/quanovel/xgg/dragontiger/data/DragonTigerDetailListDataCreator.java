/*
 * Parcelable factory for DragonTigerDetailListData: rebuilds one section through its protected
 * constructor and allocates typed arrays of the requested size.
 */
package com.quanovel.xgg.dragontiger.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DragonTigerDetailListDataCreator implements Parcelable.Creator<DragonTigerDetailListData> {
    public DragonTigerDetailListData createFromParcel(Parcel in) {
        return new DragonTigerDetailListData(in);
    }

    public DragonTigerDetailListData[] newArray(int size) {
        return new DragonTigerDetailListData[size];
    }
}

/*
 * Parcelable factory for StartStockData: rebuilds one response through its protected constructor
 * and sizes arrays of them.
 */
package com.quanovel.xgg.dragontiger.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StartStockDataCreator implements Parcelable.Creator<StartStockData> {
    public StartStockData createFromParcel(Parcel in) {
        return new StartStockData(in);
    }

    public StartStockData[] newArray(int size) {
        return new StartStockData[size];
    }
}

/*
 * Rebuilds StockChartBrarData objects from a Parcel through the class's Parcel constructor, and
 * makes typed arrays of it, as Android's Parcelable contract requires.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockChartBrarDataCreator implements Parcelable.Creator<StockChartBrarData> {
    @Override
    public StockChartBrarData createFromParcel(Parcel source) {
        return new StockChartBrarData(source);
    }

    @Override
    public StockChartBrarData[] newArray(int size) {
        return new StockChartBrarData[size];
    }
}

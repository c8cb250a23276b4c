/*
 * Rebuilds StockChartBbiData objects from a Parcel through the class's Parcel constructor, and
 * makes typed arrays, as Android's Parcelable contract requires.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockChartBbiDataCreator implements Parcelable.Creator<StockChartBbiData> {

    @Override
    public StockChartBbiData createFromParcel(Parcel source) {
        return new StockChartBbiData(source);
    }

    @Override
    public StockChartBbiData[] newArray(int size) {
        return new StockChartBbiData[size];
    }
}

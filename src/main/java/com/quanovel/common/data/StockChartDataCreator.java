/*
 * Rebuilds StockChartData objects from a Parcel through its Parcel constructor, and makes typed
 * arrays, as Android's Parcelable contract requires.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockChartDataCreator implements Parcelable.Creator<StockChartData> {
    @Override
    public StockChartData createFromParcel(Parcel source) {
        return new StockChartData(source);
    }

    @Override
    public StockChartData[] newArray(int size) {
        return new StockChartData[size];
    }
}

/*
 * Rebuilds StockChartBollData objects from a Parcel through the class's Parcel constructor, and
 * makes typed arrays of it, as Android's Parcelable contract requires.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockChartBollDataCreator implements Parcelable.Creator<StockChartBollData> {
    @Override
    public StockChartBollData createFromParcel(Parcel source) {
        return new StockChartBollData(source);
    }

    @Override
    public StockChartBollData[] newArray(int size) {
        return new StockChartBollData[size];
    }
}

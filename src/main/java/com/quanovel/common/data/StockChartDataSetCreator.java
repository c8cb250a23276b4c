/*
 * Rebuilds StockChartDataSet objects from a Parcel through the class's Parcel constructor, and
 * makes typed arrays, as Android's Parcelable contract requires.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockChartDataSetCreator implements Parcelable.Creator<StockChartDataSet> {
    @Override
    public StockChartDataSet createFromParcel(Parcel source) {
        return new StockChartDataSet(source);
    }

    @Override
    public StockChartDataSet[] newArray(int size) {
        return new StockChartDataSet[size];
    }
}

/*
 * Rebuilds StockChartCciData objects from a Parcel through the class's Parcel constructor, and
 * makes typed arrays, as Android's Parcelable contract requires.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockChartCciDataCreator implements Parcelable.Creator<StockChartCciData> {

    @Override
    public StockChartCciData createFromParcel(Parcel source) {
        return new StockChartCciData(source);
    }

    @Override
    public StockChartCciData[] newArray(int size) {
        return new StockChartCciData[size];
    }
}

/*
 * Rebuilds StockChartBiasData objects from a Parcel through the class's Parcel constructor, and
 * makes typed arrays of it, as Android's Parcelable contract requires.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockChartBiasDataCreator implements Parcelable.Creator<StockChartBiasData> {

    @Override
    public StockChartBiasData createFromParcel(Parcel source) {
        return new StockChartBiasData(source);
    }

    @Override
    public StockChartBiasData[] newArray(int size) {
        return new StockChartBiasData[size];
    }
}

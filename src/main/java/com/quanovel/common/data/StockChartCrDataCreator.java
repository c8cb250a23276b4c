/*
 * Rebuilds StockChartCrData objects from a Parcel through the class's Parcel constructor, and
 * makes typed arrays, as Android's Parcelable contract requires.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockChartCrDataCreator implements Parcelable.Creator<StockChartCrData> {

    @Override
    public StockChartCrData createFromParcel(Parcel source) {
        return new StockChartCrData(source);
    }

    @Override
    public StockChartCrData[] newArray(int size) {
        return new StockChartCrData[size];
    }
}

/*
 * Rebuilds StockChartAsiData objects from a Parcel through the class's Parcel constructor, and
 * makes typed arrays, as Android's Parcelable contract requires.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockChartAsiDataCreator implements Parcelable.Creator<StockChartAsiData> {

    @Override
    public StockChartAsiData createFromParcel(Parcel source) {
        return new StockChartAsiData(source);
    }

    @Override
    public StockChartAsiData[] newArray(int size) {
        return new StockChartAsiData[size];
    }
}

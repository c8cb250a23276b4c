/*
 * Parcelable.Creator for StockChartDpoData: each framework callback forwards to a public helper
 * that either reads an instance from the parcel or allocates an empty typed array.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockChartDpoDataCreator implements Parcelable.Creator<StockChartDpoData> {
    @Override
    public StockChartDpoData createFromParcel(Parcel in) {
        return parseDpoData(in);
    }

    public StockChartDpoData parseDpoData(Parcel in) {
        return new StockChartDpoData(in);
    }

    public StockChartDpoData[] newDpoDataArray(int size) {
        return new StockChartDpoData[size];
    }

    @Override
    public StockChartDpoData[] newArray(int size) {
        // Every slot in the returned array starts as null until the framework fills it.
        return newDpoDataArray(size);
    }
}

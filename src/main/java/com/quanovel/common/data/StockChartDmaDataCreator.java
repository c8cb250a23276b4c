/*
 * Parcelable.Creator for StockChartDmaData: each framework callback forwards to a public helper
 * that either reads an instance from the parcel or allocates an empty typed array.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockChartDmaDataCreator implements Parcelable.Creator<StockChartDmaData> {
    @Override
    public StockChartDmaData createFromParcel(Parcel in) {
        return parseDmaData(in);
    }

    public StockChartDmaData parseDmaData(Parcel in) {
        return new StockChartDmaData(in);
    }

    public StockChartDmaData[] newDmaDataArray(int size) {
        return new StockChartDmaData[size];
    }

    @Override
    public StockChartDmaData[] newArray(int size) {
        // Every slot in the returned array starts as null until the framework fills it.
        return newDmaDataArray(size);
    }
}

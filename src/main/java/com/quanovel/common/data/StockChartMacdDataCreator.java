/*
 * Rebuilds a StockChartMacdData by passing the Parcel to its Parcel constructor, which does all
 * field reads; the raw Creator methods forward to these typed helpers.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockChartMacdDataCreator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    public StockChartMacdData parseFromParcel(Parcel parcel) {
        return new StockChartMacdData(parcel);
    }

    public StockChartMacdData[] allocateArray(int size) {
        return new StockChartMacdData[size];
    }
}

/*
 * Rebuilds a StockChartTradingData by passing the Parcel to its Parcel constructor, which does all
 * field reads; the raw Creator methods forward to these typed helpers.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockChartTradingDataCreator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    public StockChartTradingData parseFromParcel(Parcel parcel) {
        return new StockChartTradingData(parcel);
    }

    public StockChartTradingData[] allocateArray(int size) {
        return new StockChartTradingData[size];
    }
}

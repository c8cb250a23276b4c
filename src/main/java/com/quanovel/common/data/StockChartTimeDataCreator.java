/*
 * Rebuilds a StockChartTimeData by passing the Parcel to its Parcel constructor, which does all
 * field reads; the raw Creator methods forward to these typed helpers.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockChartTimeDataCreator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    public StockChartTimeData parseFromParcel(Parcel parcel) {
        return new StockChartTimeData(parcel);
    }

    public StockChartTimeData[] allocateArray(int size) {
        return new StockChartTimeData[size];
    }
}

/*
 * Rebuilds a StockChartWrData by passing the Parcel to its Parcel constructor, which reads the
 * fields; the raw Creator methods forward to these typed helpers.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockChartWrDataCreator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    public StockChartWrData parseFromParcel(Parcel parcel) {
        return new StockChartWrData(parcel);
    }

    public StockChartWrData[] allocateArray(int size) {
        return new StockChartWrData[size];
    }
}

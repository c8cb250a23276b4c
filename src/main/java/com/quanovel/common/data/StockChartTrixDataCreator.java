/*
 * Rebuilds a StockChartTrixData by passing the Parcel to its Parcel constructor, which does all
 * field reads; the raw Creator methods forward to these typed helpers.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockChartTrixDataCreator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    public StockChartTrixData parseFromParcel(Parcel parcel) {
        return new StockChartTrixData(parcel);
    }

    public StockChartTrixData[] allocateArray(int size) {
        return new StockChartTrixData[size];
    }
}

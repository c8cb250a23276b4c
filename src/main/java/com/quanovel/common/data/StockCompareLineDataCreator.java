/*
 * Rebuilds a StockCompareLineData by passing the Parcel to its Parcel constructor, which does the
 * field reads; the raw Creator methods forward to these typed helpers.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockCompareLineDataCreator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    public StockCompareLineData parseFromParcel(Parcel parcel) {
        return new StockCompareLineData(parcel);
    }

    public StockCompareLineData[] allocateArray(int size) {
        return new StockCompareLineData[size];
    }
}

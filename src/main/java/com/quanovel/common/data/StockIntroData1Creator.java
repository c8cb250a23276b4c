package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a StockIntroData1 from a Parcel by delegating to its Parcel constructor; the raw
 * Creator type returns Object.
 */
final class StockIntroData1Creator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    public StockIntroData1 parseFromParcel(Parcel parcel) {
        return new StockIntroData1(parcel);
    }

    public StockIntroData1[] allocateArray(int size) {
        return new StockIntroData1[size];
    }
}

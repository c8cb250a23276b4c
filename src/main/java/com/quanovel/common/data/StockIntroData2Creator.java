package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a StockIntroData2 from a Parcel by delegating to its Parcel constructor; the raw
 * Creator type returns Object.
 */
final class StockIntroData2Creator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    public StockIntroData2 parseFromParcel(Parcel parcel) {
        return new StockIntroData2(parcel);
    }

    public StockIntroData2[] allocateArray(int size) {
        return new StockIntroData2[size];
    }
}

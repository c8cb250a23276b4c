package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a StockIntroDividend from a Parcel by delegating to its Parcel constructor; the raw
 * Creator type returns Object.
 */
final class StockIntroDividendCreator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    /**
     * The parcel must hold year, content and date in the order StockIntroDividend.writeToParcel
     * writes them.
     */
    public StockIntroDividend parseFromParcel(Parcel parcel) {
        return new StockIntroDividend(parcel);
    }

    /**
     * Every element of the array starts as null.
     */
    public StockIntroDividend[] allocateArray(int size) {
        return new StockIntroDividend[size];
    }
}

package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a StockIntroItem from a Parcel by delegating to its Parcel constructor; the raw
 * Creator type returns Object.
 */
final class StockIntroItemCreator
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
     * The parcel must hold name and then value, as StockIntroItem.writeToParcel writes them.
     */
    public StockIntroItem parseFromParcel(Parcel parcel) {
        return new StockIntroItem(parcel);
    }

    /**
     * Every element of the array starts as null.
     */
    public StockIntroItem[] allocateArray(int size) {
        return new StockIntroItem[size];
    }
}

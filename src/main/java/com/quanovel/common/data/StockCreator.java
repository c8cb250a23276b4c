/*
 * Rebuilds a Stock by passing the Parcel to its Parcel constructor, which reads the fields; the
 * raw Creator methods forward to these typed helpers.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockCreator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    public Stock parseFromParcel(Parcel parcel) {
        return new Stock(parcel);
    }

    public Stock[] allocateArray(int size) {
        return new Stock[size];
    }
}

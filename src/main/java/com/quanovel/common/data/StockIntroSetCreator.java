/*
 * Rebuilds a StockIntroSet by passing the Parcel to its Parcel constructor, which reads the
 * fields; the raw Creator methods forward to these typed helpers.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockIntroSetCreator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    public StockIntroSet parseFromParcel(Parcel parcel) {
        return new StockIntroSet(parcel);
    }

    public StockIntroSet[] allocateArray(int size) {
        return new StockIntroSet[size];
    }
}

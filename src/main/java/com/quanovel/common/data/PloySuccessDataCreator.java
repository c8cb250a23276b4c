/*
 * Rebuilds a PloySuccessData from a Parcel by reading strategy_id, day and per_success as strings
 * in that fixed order, which must match the order they were written in; the raw Creator methods
 * forward to the typed helpers.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PloySuccessDataCreator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    public PloySuccessData parseFromParcel(Parcel parcel) {
        PloySuccessData ploySuccessData = new PloySuccessData();
        ploySuccessData.strategy_id = parcel.readString();
        ploySuccessData.day = parcel.readString();
        ploySuccessData.per_success = parcel.readString();
        return ploySuccessData;
    }

    public PloySuccessData[] allocateArray(int size) {
        return new PloySuccessData[size];
    }
}

/*
 * Rebuilds a PloyProfitData from a Parcel by reading strategy_id, day and profit as strings in
 * that order, which must match the order they were written in; the raw Creator methods forward to
 * the typed helpers.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PloyProfitDataCreator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    public PloyProfitData parseFromParcel(Parcel parcel) {
        PloyProfitData ployProfitData = new PloyProfitData();
        ployProfitData.strategy_id = parcel.readString();
        ployProfitData.day = parcel.readString();
        ployProfitData.profit = parcel.readString();
        return ployProfitData;
    }

    public PloyProfitData[] allocateArray(int size) {
        return new PloyProfitData[size];
    }
}

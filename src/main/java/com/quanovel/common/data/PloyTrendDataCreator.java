/*
 * Rebuilds a PloyTrendData from a Parcel by reading two lists, success_list and then profit_list,
 * each with its element type's class loader so the nested PloySuccessData and PloyProfitData items
 * can be rebuilt.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PloyTrendDataCreator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    public PloyTrendData parseFromParcel(Parcel parcel) {
        PloyTrendData ployTrendData = new PloyTrendData();
        ployTrendData.success_list = parcel.readArrayList(PloySuccessData.class.getClassLoader());
        ployTrendData.profit_list = parcel.readArrayList(PloyProfitData.class.getClassLoader());
        return ployTrendData;
    }

    public PloyTrendData[] allocateArray(int size) {
        return new PloyTrendData[size];
    }
}

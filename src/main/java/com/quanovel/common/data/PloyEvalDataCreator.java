/*
 * Rebuilds a PloyEvalData from a Parcel by reading name and then value as strings into a new
 * instance, and the raw Creator methods forward to the typed parse and array helpers.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PloyEvalDataCreator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    public PloyEvalData parseFromParcel(Parcel parcel) {
        PloyEvalData ployEvalData = new PloyEvalData();
        ployEvalData.name = parcel.readString();
        ployEvalData.value = parcel.readString();
        return ployEvalData;
    }

    public PloyEvalData[] allocateArray(int size) {
        return new PloyEvalData[size];
    }
}

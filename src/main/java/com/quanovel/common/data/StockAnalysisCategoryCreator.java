/*
 * Rebuilds a StockAnalysisCategory from a Parcel by handing it to that class's Parcel constructor,
 * which does the field reads; newArray gives a typed array of the requested size.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockAnalysisCategoryCreator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    public StockAnalysisCategory parseFromParcel(Parcel parcel) {
        return new StockAnalysisCategory(parcel);
    }

    public StockAnalysisCategory[] allocateArray(int size) {
        return new StockAnalysisCategory[size];
    }
}

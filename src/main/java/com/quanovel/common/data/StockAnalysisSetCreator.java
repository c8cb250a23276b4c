/*
 * Rebuilds StockAnalysisSet objects from a Parcel through the class's Parcel constructor, and
 * makes typed arrays, as Android's Parcelable contract requires.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockAnalysisSetCreator implements Parcelable.Creator<StockAnalysisSet> {
    @Override
    public StockAnalysisSet createFromParcel(Parcel source) {
        return new StockAnalysisSet(source);
    }

    @Override
    public StockAnalysisSet[] newArray(int size) {
        return new StockAnalysisSet[size];
    }
}

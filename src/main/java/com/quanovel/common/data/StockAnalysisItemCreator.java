/*
 * Rebuilds StockAnalysisItem objects from a Parcel through the class's Parcel constructor, and
 * makes typed arrays, as Android's Parcelable contract requires.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StockAnalysisItemCreator implements Parcelable.Creator<StockAnalysisItem> {

    @Override
    public StockAnalysisItem createFromParcel(Parcel source) {
        return new StockAnalysisItem(source);
    }

    @Override
    public StockAnalysisItem[] newArray(int size) {
        return new StockAnalysisItem[size];
    }
}

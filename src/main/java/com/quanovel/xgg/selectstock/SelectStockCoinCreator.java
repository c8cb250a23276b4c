/*
 * Rebuilds SelectStockCoin objects from a parcel through the protected constructor, which reads
 * pay then discount in the order writeToParcel wrote them, and allocates typed arrays for
 * Parcelable arrays.
 */
package com.quanovel.xgg.selectstock;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectStockCoinCreator implements Parcelable.Creator<SelectStockCoin> {

    @Override
    public SelectStockCoin createFromParcel(Parcel source) {
        return parseCoin(source);
    }

    @Override
    public SelectStockCoin[] newArray(int size) {
        return newCoinArray(size);
    }

    public SelectStockCoin parseCoin(Parcel source) {
        return new SelectStockCoin(source);
    }

    public SelectStockCoin[] newCoinArray(int size) {
        return new SelectStockCoin[size];
    }
}

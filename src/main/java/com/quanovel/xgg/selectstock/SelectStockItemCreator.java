/*
 * Rebuilds SelectStockItem objects from a parcel through the protected constructor, which also
 * rebuilds the nested child list, and allocates typed arrays for Parcelable arrays.
 */
package com.quanovel.xgg.selectstock;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectStockItemCreator implements Parcelable.Creator<SelectStockItem> {
    @Override
    public SelectStockItem createFromParcel(Parcel source) {
        return parseItem(source);
    }

    @Override
    public SelectStockItem[] newArray(int size) {
        return newItemArray(size);
    }

    public SelectStockItem parseItem(Parcel source) {
        return new SelectStockItem(source);
    }

    public SelectStockItem[] newItemArray(int size) {
        return new SelectStockItem[size];
    }
}

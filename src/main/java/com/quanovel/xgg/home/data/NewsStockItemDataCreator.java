/*
 * Builds NewsStockItemData when a Parcel is read, delegating to its Parcel constructor. newArray
 * gives an array of the requested size containing only nulls.
 */
package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsStockItemDataCreator implements Parcelable.Creator<NewsStockItemData> {
  @Override
  public NewsStockItemData createFromParcel(Parcel source) {
    return createNewsStockItemData(source);
  }

  @Override
  public NewsStockItemData[] newArray(int size) {
    return newNewsStockItemDataArray(size);
  }

  public NewsStockItemData createNewsStockItemData(Parcel source) {
    return new NewsStockItemData(source);
  }

  public NewsStockItemData[] newNewsStockItemDataArray(int size) {
    return new NewsStockItemData[size];
  }
}

/*
 * Serves as the Parcel creator for NewsStockItemDataWithDate. createFromParcel delegates to that
 * class's Parcel constructor, and newArray returns an array of the requested length in which every
 * slot is null.
 */
package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsStockItemWithDateCreator implements Parcelable.Creator<NewsStockItemDataWithDate> {
  @Override
  public NewsStockItemDataWithDate createFromParcel(Parcel source) {
    return createNewsStockItemWithDate(source);
  }

  @Override
  public NewsStockItemDataWithDate[] newArray(int size) {
    return newNewsStockItemWithDateArray(size);
  }

  public NewsStockItemDataWithDate createNewsStockItemWithDate(Parcel source) {
    return new NewsStockItemDataWithDate(source);
  }

  public NewsStockItemDataWithDate[] newNewsStockItemWithDateArray(int size) {
    return new NewsStockItemDataWithDate[size];
  }
}

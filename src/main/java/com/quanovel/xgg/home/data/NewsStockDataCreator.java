/*
 * Builds NewsStockData when a Parcel is read, through its Parcel constructor. newArray returns an
 * array of the requested length whose slots are all null.
 */
package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsStockDataCreator implements Parcelable.Creator<NewsStockData> {
  @Override
  public NewsStockData createFromParcel(Parcel source) {
    return createNewsStockData(source);
  }

  @Override
  public NewsStockData[] newArray(int size) {
    return newNewsStockDataArray(size);
  }

  public NewsStockData createNewsStockData(Parcel source) {
    return new NewsStockData(source);
  }

  public NewsStockData[] newNewsStockDataArray(int size) {
    return new NewsStockData[size];
  }
}

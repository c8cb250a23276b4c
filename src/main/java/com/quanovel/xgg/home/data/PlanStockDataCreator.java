package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds PlanStockData from a parcel through its Parcel constructor.
 */
final class PlanStockDataCreator implements Parcelable.Creator<PlanStockData> {
  @Override
  public PlanStockData createFromParcel(Parcel source) {
    return new PlanStockData(source);
  }

  @Override
  public PlanStockData[] newArray(int size) {
    return new PlanStockData[size];
  }
}

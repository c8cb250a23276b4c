/*
 * Builds ExpressData for Parcel reads. createFromParcel delegates to the Parcel constructor, and
 * newArray returns an array of the requested size holding only nulls.
 */
package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ExpressDataCreator implements Parcelable.Creator<ExpressData> {
  @Override
  public ExpressData createFromParcel(Parcel source) {
    return createExpressData(source);
  }

  @Override
  public ExpressData[] newArray(int size) {
    return newExpressDataArray(size);
  }

  public ExpressData createExpressData(Parcel source) {
    return new ExpressData(source);
  }

  public ExpressData[] newExpressDataArray(int size) {
    return new ExpressData[size];
  }
}

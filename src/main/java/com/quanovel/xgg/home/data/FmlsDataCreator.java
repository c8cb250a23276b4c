/*
 * Builds FmlsData from a Parcel through its Parcel constructor and makes arrays of the requested
 * size whose slots are all null.
 */
package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

final class FmlsDataCreator implements Parcelable.Creator<FmlsData> {
  @Override
  public FmlsData createFromParcel(Parcel source) {
    return createFmlsData(source);
  }

  @Override
  public FmlsData[] newArray(int size) {
    return newFmlsDataArray(size);
  }

  public FmlsData createFmlsData(Parcel source) {
    return new FmlsData(source);
  }

  public FmlsData[] newFmlsDataArray(int size) {
    return new FmlsData[size];
  }
}

package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds FmlsItemData from a Parcel via its Parcel constructor, and newArray returns a sized array
 * filled with nulls.
 */
final class FmlsItemDataCreator implements Parcelable.Creator<FmlsItemData> {
  @Override
  public FmlsItemData createFromParcel(Parcel source) {
    return createFmlsItemData(source);
  }

  @Override
  public FmlsItemData[] newArray(int size) {
    return newFmlsItemDataArray(size);
  }

  public FmlsItemData createFmlsItemData(Parcel source) {
    return new FmlsItemData(source);
  }

  public FmlsItemData[] newFmlsItemDataArray(int size) {
    return new FmlsItemData[size];
  }
}

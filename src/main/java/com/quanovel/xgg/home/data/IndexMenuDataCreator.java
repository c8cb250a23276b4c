/*
 * Builds IndexMenuData from a Parcel by calling its Parcel constructor, and newArray returns an
 * array of the given size with every slot null.
 */
package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

final class IndexMenuDataCreator implements Parcelable.Creator<IndexMenuData> {
  @Override
  public IndexMenuData createFromParcel(Parcel source) {
    return createIndexMenuData(source);
  }

  @Override
  public IndexMenuData[] newArray(int size) {
    return newIndexMenuDataArray(size);
  }

  public IndexMenuData createIndexMenuData(Parcel source) {
    return new IndexMenuData(source);
  }

  public IndexMenuData[] newIndexMenuDataArray(int size) {
    return new IndexMenuData[size];
  }
}

package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds StartPageData from a parcel through its Parcel constructor.
 */
final class StartPageDataCreator implements Parcelable.Creator<StartPageData> {
  @Override
  public StartPageData createFromParcel(Parcel source) {
    return new StartPageData(source);
  }

  @Override
  public StartPageData[] newArray(int size) {
    return new StartPageData[size];
  }
}

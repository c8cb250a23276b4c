package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds UserItemData from a parcel through its Parcel constructor.
 */
final class UserItemDataCreator implements Parcelable.Creator<UserItemData> {
  @Override
  public UserItemData createFromParcel(Parcel source) {
    return new UserItemData(source);
  }

  @Override
  public UserItemData[] newArray(int size) {
    return new UserItemData[size];
  }
}

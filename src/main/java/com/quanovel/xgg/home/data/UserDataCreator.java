package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds UserData from a parcel through its Parcel constructor.
 */
final class UserDataCreator implements Parcelable.Creator<UserData> {
  @Override
  public UserData createFromParcel(Parcel source) {
    return new UserData(source);
  }

  @Override
  public UserData[] newArray(int size) {
    return new UserData[size];
  }
}

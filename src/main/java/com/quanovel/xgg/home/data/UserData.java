/*
 * Holds a named user section with a list of UserItemData and carries it across a Parcel. The name,
 * desc and icon strings come first and the typed list last, in the same order for writes and
 * reads.
 */
package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class UserData implements Parcelable, JsonInterface {
  public String name, desc, icon;
  public List<UserItemData> list = new ArrayList<>();

  public UserData() {
  }

  protected UserData(Parcel in) {
    this.name = in.readString();
    this.desc = in.readString();
    this.icon = in.readString();
    // The list read back is built with UserItemData.CREATOR and replaces the default empty list.
    this.list = in.createTypedArrayList(UserItemData.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeString(this.desc);
    dest.writeString(this.icon);
    dest.writeTypedList(this.list);
  }

  public static final Creator<UserData> CREATOR = new UserDataCreator();
}

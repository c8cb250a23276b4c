/*
 * Holds one user entry with uid, cnt and title strings and a nested UserInfo, and carries it
 * across a Parcel. The three strings are followed by user_info, in the same order for reads and
 * writes.
 */
package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.common.user.UserInfo;
import com.quanovel.library.json.JsonInterface;

public class UserItemData implements Parcelable, JsonInterface {
  public String uid, cnt, title;
  public UserInfo user_info = new UserInfo();

  public UserItemData() {
  }

  protected UserItemData(Parcel in) {
    this.uid = in.readString();
    this.cnt = in.readString();
    this.title = in.readString();
    // UserInfo is resolved with its own class loader. A null written here comes back as null,
    // replacing the default instance.
    this.user_info = in.readParcelable(UserInfo.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.uid);
    dest.writeString(this.cnt);
    dest.writeString(this.title);
    dest.writeParcelable(this.user_info, flags);
  }

  public static final Creator<UserItemData> CREATOR = new UserItemDataCreator();
}

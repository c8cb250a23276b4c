/*
 * Holds a named group with a list of FmlsItemData and carries it across a Parcel. The three
 * strings and then the typed list are written and read in the same order.
 */
package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class FmlsData implements Parcelable, JsonInterface {
  public String name, desc, icon;
  public List<FmlsItemData> list = new ArrayList<>();

  public FmlsData() {
  }

  protected FmlsData(Parcel in) {
    this.name = in.readString();
    this.desc = in.readString();
    this.icon = in.readString();
    // After unparcelling, the list is a new ArrayList built with FmlsItemData.CREATOR, replacing
    // the default empty list.
    this.list = in.createTypedArrayList(FmlsItemData.CREATOR);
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

  public static final Creator<FmlsData> CREATOR = new FmlsDataCreator();
}

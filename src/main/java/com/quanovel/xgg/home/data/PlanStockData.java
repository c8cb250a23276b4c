/*
 * Holds a named section with a list of Ploy and carries it across a Parcel. The name, desc and
 * icon strings are followed by the typed list, and the write order matches the read order.
 */
package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.common.data.Ploy;
import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class PlanStockData implements Parcelable, JsonInterface {
  public String name, desc, icon;
  public List<Ploy> list = new ArrayList<>();

  public PlanStockData() {
  }

  protected PlanStockData(Parcel in) {
    this.name = in.readString();
    this.desc = in.readString();
    this.icon = in.readString();
    // The list read back is built with Ploy.CREATOR, so the element type must match what
    // writeTypedList wrote.
    this.list = in.createTypedArrayList(Ploy.CREATOR);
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

  public static final Creator<PlanStockData> CREATOR = new PlanStockDataCreator();
}

/*
 * Holds a named section with a list of NewsStockItemData and carries it across a Parcel. The name,
 * desc and icon strings come first, then the typed list, in the same order for reads and writes.
 */
package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class NewsStockData implements Parcelable, JsonInterface {
  public String name, desc, icon;
  public List<NewsStockItemData> list = new ArrayList<>();

  public NewsStockData() {
  }

  protected NewsStockData(Parcel in) {
    this.name = in.readString();
    this.desc = in.readString();
    this.icon = in.readString();
    // The list read back is built with NewsStockItemData.CREATOR, which replaces the default empty
    // list.
    this.list = in.createTypedArrayList(NewsStockItemData.CREATOR);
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

  public static final Creator<NewsStockData> CREATOR = new NewsStockDataCreator();
}

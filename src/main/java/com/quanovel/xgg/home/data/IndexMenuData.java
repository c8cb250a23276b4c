/*
 * Holds one index menu entry, an int id and four strings, and carries it across a Parcel. The
 * Parcel constructor reads id first and then title, icon, desc and link in the order writeToParcel
 * writes them.
 */
package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

public class IndexMenuData implements Parcelable, JsonInterface {
  public int id;
  public String title, icon, desc, link;

  public IndexMenuData() {
  }

  protected IndexMenuData(Parcel in) {
    this.id = in.readInt();
    this.title = in.readString();
    this.icon = in.readString();
    this.desc = in.readString();
    this.link = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.title);
    dest.writeString(this.icon);
    dest.writeString(this.desc);
    dest.writeString(this.link);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<IndexMenuData> CREATOR = new IndexMenuDataCreator();
}

/*
 * Holds one express entry of five strings and carries it across a Parcel. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them (date, link, source, id, title).
 * Reordering one side alone would put values into the wrong fields.
 */
package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

public class ExpressData implements Parcelable, JsonInterface {
  public String date, link, source, id;
  public String title;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.date);
    dest.writeString(this.link);
    dest.writeString(this.source);
    dest.writeString(this.id);
    dest.writeString(this.title);
  }

  public static final Creator<ExpressData> CREATOR = new ExpressDataCreator();

  public ExpressData() {
  }

  protected ExpressData(Parcel in) {
    this.date = in.readString();
    this.link = in.readString();
    this.source = in.readString();
    this.id = in.readString();
    this.title = in.readString();
  }
}

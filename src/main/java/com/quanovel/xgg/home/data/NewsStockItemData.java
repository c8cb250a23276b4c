/*
 * Extends Stock with a position string, a date and a list of news strings, and carries them across
 * a Parcel. The Stock fields go first through super, then pos, date and news.
 */
package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.quanovel.common.data.Stock;

import java.util.ArrayList;
import java.util.List;

public class NewsStockItemData extends Stock implements Parcelable {
  public String pos;
  /**
   * Also filled in when grouped load results are flattened, so each item carries its group's date.
   */
  public String date;
  public List<String> news = new ArrayList<>();

  public NewsStockItemData() {
  }

  protected NewsStockItemData(Parcel in) {
    // Must come first because writeToParcel writes the Stock fields before this class's own
    // fields.
    super(in);
    this.pos = in.readString();
    this.date = in.readString();
    this.news = in.createStringArrayList();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(this.pos);
    dest.writeString(this.date);
    dest.writeStringList(this.news);
  }

  public static final Creator<NewsStockItemData> CREATOR = new NewsStockItemDataCreator();
}

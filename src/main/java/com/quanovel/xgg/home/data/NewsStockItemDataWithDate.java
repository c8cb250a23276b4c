package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * One date group of the news stock list: the date and the stocks listed under it.
 */
public class NewsStockItemDataWithDate implements Parcelable, JsonInterface {
  public String date;
  public List<NewsStockItemData> stocks = new ArrayList<>();

  public NewsStockItemDataWithDate() {
  }

  /**
   * Mirrors writeToParcel: the date, then the typed list.
   */
  protected NewsStockItemDataWithDate(Parcel in) {
    this.date = in.readString();
    this.stocks = in.createTypedArrayList(NewsStockItemData.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.date);
    dest.writeTypedList(this.stocks);
  }

  public static final Creator<NewsStockItemDataWithDate> CREATOR = new NewsStockItemWithDateCreator();
}

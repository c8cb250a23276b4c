/*
 * Aggregates every section of the start page: the user's stocks, menu entries, hot and express
 * items, the user block, fmls, plan stocks and news stocks. Every field starts non-null, so a
 * newly built object already has empty sections. Lists travel as typed lists and single objects
 * through writeParcelable, which embeds the class name.
 */
package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.common.data.Stock;
import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class StartPageData implements Parcelable, JsonInterface {

  public List<Stock> my_stock = new ArrayList<>();
  public List<IndexMenuData> index_menu = new ArrayList<>();
  public ExpressData hot = new ExpressData();
  public List<ExpressData> express = new ArrayList<>();
  public UserData user = new UserData();
  public FmlsData fmls = new FmlsData();
  public PlanStockData plan_stock = new PlanStockData();
  public NewsStockData news_stock = new NewsStockData();

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The field order here must match the Parcel constructor exactly, because the reads are
   * positional.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(this.my_stock);
    dest.writeTypedList(this.index_menu);
    dest.writeParcelable(this.hot, flags);
    dest.writeTypedList(this.express);
    dest.writeParcelable(this.user, flags);
    dest.writeParcelable(this.fmls, flags);
    dest.writeParcelable(this.plan_stock, flags);
    dest.writeParcelable(this.news_stock, flags);
  }

  public StartPageData() {

  }

  /**
   * Each readParcelable uses the class's own loader to resolve the written class name. A field
   * that was null when written reads back as null, not as its default.
   */
  protected StartPageData(Parcel in) {
    this.my_stock = in.createTypedArrayList(Stock.CREATOR);
    this.index_menu = in.createTypedArrayList(IndexMenuData.CREATOR);
    this.hot = in.readParcelable(ExpressData.class.getClassLoader());
    this.express = in.createTypedArrayList(ExpressData.CREATOR);
    this.user = in.readParcelable(UserData.class.getClassLoader());
    this.fmls = in.readParcelable(FmlsData.class.getClassLoader());
    this.plan_stock = in.readParcelable(PlanStockData.class.getClassLoader());
    this.news_stock = in.readParcelable(NewsStockData.class.getClassLoader());
  }

  public static final Creator<StartPageData> CREATOR = new StartPageDataCreator();
}

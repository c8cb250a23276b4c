/*
 * Describes a strategy with display fields, lists of stocks and evaluation entries, and a nested
 * trend object. Ownership is checked against UserStore's current uid, the hash is taken from
 * toString, and every field is written to a Parcel in a fixed order.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.common.user.UserStore;
import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class Ploy implements Parcelable, JsonInterface {
  public String id;
  public String avatar128;
  public String title;
  /**
   * The initialisers give most string fields a non-null starting value. isVip depends on is_vip
   * being non-null, and "--.--" is the starting text for the numeric-looking fields.
   */
  public String addtime = "0";
  public String complexity = "--.--";
  public String conditions = "0";
  public String desc = "";
  public String dispersion = "--.--";
  public String is_del = "0";
  public String liveness = "--.--";
  public String nickname = "";
  public int order_num;
  public String profit_high = "--.--";
  public String profit_low = "--.--";
  public String profit_percent = "--.--";
  public String rank_str = "";
  public String stock_num = "0";
  /**
   * The list and trend fields start as empty objects, so writeToParcel writes empty lists rather
   * than nulls unless they are reassigned.
   */
  public List<String> str = new ArrayList<>();
  public int status = -1;
  public String time_str = "";
  public String tbl_complexity;
  public String tbl_dispersion;
  public String tbl_liveness;
  public String tbl_profit_high;
  public String tbl_profit_low;
  public String update_at = "";
  public String uid;  // User's id.
  public String is_vip = "0";
  public List<Stock> stock = new ArrayList<>();
  public String star_num = "0.0";
  public List<PloyEvalData> tbl_list = new ArrayList<>();
  public PloyTrendData trend = new PloyTrendData();

  /**
   * Returns true only when status is exactly 0; the default status of -1 gives false.
   */
  public boolean hasOrderd() {
    return status == 0;
  }

  /**
   * Requires status 1 and a uid that matches UserStore.getUid() ignoring case. A null uid returns
   * false before equalsIgnoreCase is reached.
   */
  public boolean isMine() {
    return status == 1 && uid != null && uid.equalsIgnoreCase(UserStore.getUid());
  }

  @Override
  public String toString() {
    return "Ploy " + id + "." + title + " owned by " + uid;
  }

  @Override
  public int hashCode() {
    // The hash comes from toString, so it depends only on id, title and uid. Two Ploys that share
    // those three but differ in stock or trend get the same code.
    return toString().hashCode();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public boolean isVip() {
    // Only "1", compared without regard to case, counts as VIP; the default "0" gives false.
    return is_vip.equalsIgnoreCase("1");
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This write sequence of 32 values is the Parcel layout. Whatever reads it back must read the
    // same types in the same order.
    dest.writeString(this.id);
    dest.writeString(this.title);
    dest.writeString(this.conditions);
    dest.writeString(this.uid);
    dest.writeString(this.desc);
    dest.writeString(this.stock_num);
    dest.writeString(this.profit_percent);
    dest.writeString(this.profit_high);
    dest.writeString(this.tbl_profit_high);
    dest.writeString(this.profit_low);
    dest.writeString(this.tbl_profit_low);
    dest.writeString(this.addtime);
    dest.writeString(this.is_del);
    dest.writeString(this.liveness);
    dest.writeString(this.tbl_liveness);
    dest.writeString(this.complexity);
    dest.writeString(this.tbl_complexity);
    dest.writeString(this.dispersion);
    dest.writeString(this.tbl_dispersion);
    dest.writeString(this.update_at);
    dest.writeInt(this.status);
    dest.writeStringList(this.str);
    dest.writeString(this.nickname);
    dest.writeString(this.avatar128);
    dest.writeString(this.rank_str);
    dest.writeString(this.time_str);
    dest.writeInt(this.order_num);
    dest.writeString(this.is_vip);
    // writeList stores each element through Parcel.writeValue, so every element of stock and
    // tbl_list must be a type that Parcel can write.
    dest.writeList(this.stock);
    dest.writeString(this.star_num);
    dest.writeList(this.tbl_list);
    // The trend object is written as a nested Parcelable with the caller's flags.
    dest.writeParcelable(this.trend, flags);
  }

  public static final Parcelable.Creator<Ploy> CREATOR =
      new PloyCreator();
}

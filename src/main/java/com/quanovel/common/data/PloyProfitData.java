/*
 * Holds one profit entry keyed by strategy id and day. Two entries are equal when all three
 * strings match, and the three strings are copied into a Parcel in a fixed order.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanovel.library.json.JsonInterface;

public class PloyProfitData implements Parcelable, JsonInterface {
  public String strategy_id;
  public String day;
  public String profit = "0.0";

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof PloyProfitData)) {
      return false;
    }

    PloyProfitData data = (PloyProfitData) other;
    // Each field is compared with TextUtils.equals, so two nulls count as a match for that field.
    return TextUtils.equals(strategy_id, data.strategy_id)
        && TextUtils.equals(day, data.day)
        && TextUtils.equals(profit, data.profit);
  }

  @Override
  public int hashCode() {
    // XORs the hashes of the non-null fields, and a null field adds nothing. Identical strings
    // cancel each other out: day "5" and profit "5" together add 0, so the code is just
    // strategy_id's hash.
    int code = 0;
    if (strategy_id != null) {
      code ^= strategy_id.hashCode();
    }
    if (day != null) {
      code ^= day.hashCode();
    }
    if (profit != null) {
      code ^= profit.hashCode();
    }
    return code;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order strategy_id, day, profit is the Parcel layout, and a reader must use the same
    // order.
    dest.writeString(strategy_id);
    dest.writeString(day);
    dest.writeString(profit);
  }

  public static final Parcelable.Creator<PloyProfitData> CREATOR =
      new PloyProfitDataCreator();
}

/*
 * Groups a list of success entries and a list of profit entries for a strategy. Equality and
 * hashing defer to the lists, and so to the element classes' own equals and hashCode.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class PloyTrendData implements Parcelable, JsonInterface {
  public List<PloySuccessData> success_list = new ArrayList<>();
  public List<PloyProfitData> profit_list = new ArrayList<>();

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof PloyTrendData)) {
      return false;
    }

    PloyTrendData data = (PloyTrendData) other;
    // List.equals compares size and then each element by position, so the same entries in a
    // different order are unequal. Both lists must be non-null, which the initialisers provide.
    return success_list.equals(data.success_list)
        && profit_list.equals(data.profit_list);
  }

  @Override
  public int hashCode() {
    int code = 0;
    // XORs the two list hashes, so swapping the lists' contents between the fields gives the same
    // code.
    code ^= success_list.hashCode();
    code ^= profit_list.hashCode();
    return code;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The success list is written before the profit list, and a reader must take them in that
    // order.
    dest.writeList(success_list);
    dest.writeList(profit_list);
  }

  public static final Parcelable.Creator<PloyTrendData> CREATOR =
      new PloyTrendDataCreator();
}

/*
 * Holds one success-rate entry keyed by strategy id and day, with per_success starting at "0".
 * Equality covers all three strings, and they are copied into a Parcel in a fixed order.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanovel.library.json.JsonInterface;

public class PloySuccessData implements Parcelable, JsonInterface {
  public String strategy_id;
  public String day;
  public String per_success = "0";

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof PloySuccessData)) {
      return false;
    }

    PloySuccessData data = (PloySuccessData) other;
    // Each field is compared with TextUtils.equals, so two nulls in the same field count as equal.
    return TextUtils.equals(strategy_id, data.strategy_id)
        && TextUtils.equals(day, data.day)
        && TextUtils.equals(per_success, data.per_success);
  }

  @Override
  public int hashCode() {
    // XORs the hashes of the non-null fields. Equal strings in two fields cancel: day "1" and
    // per_success "1" leave only strategy_id's hash.
    int code = 0;
    if (strategy_id != null) {
      code ^= strategy_id.hashCode();
    }
    if (day != null) {
      code ^= day.hashCode();
    }
    if (per_success != null) {
      code ^= per_success.hashCode();
    }
    return code;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order strategy_id, day, per_success is the Parcel layout, and a reader must follow it.
    dest.writeString(strategy_id);
    dest.writeString(day);
    dest.writeString(per_success);
  }

  public static final Parcelable.Creator<PloySuccessData> CREATOR =
      new PloySuccessDataCreator();
}

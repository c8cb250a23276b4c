/*
 * Holds one name and value pair of strings, compares by value, and copies both strings into a
 * Parcel.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanovel.library.json.JsonInterface;

public class PloyEvalData implements Parcelable, JsonInterface {
  public String name;
  public String value = "0.0";

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof PloyEvalData)) {
      return false;
    }

    PloyEvalData data = (PloyEvalData) other;
    // TextUtils.equals treats two nulls as equal, so pairs whose names are both null can still
    // match.
    return TextUtils.equals(name, data.name) && TextUtils.equals(value, data.value);
  }

  @Override
  public int hashCode() {
    // XORs the hashes of the non-null fields, so equal objects get equal codes. Swapped contents
    // collide: ("a", "b") and ("b", "a") produce the same code.
    int code = 0;
    if (name != null) {
      code ^= name.hashCode();
    }
    if (value != null) {
      code ^= value.hashCode();
    }
    return code;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(value);
  }

  public static final Parcelable.Creator<PloyEvalData> CREATOR =
      new PloyEvalDataCreator();
}

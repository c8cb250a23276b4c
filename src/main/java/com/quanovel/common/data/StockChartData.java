/*
 * Base record for one chart point, a placeholder flag plus a date, which each indicator subclass
 * extends. Subclasses write and read their own fields after these two, and their ValueFormat
 * positions continue from date at 0.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanovel.library.json.JsonInterface;

/**
 * 走势图的基本数据
 */
public class StockChartData implements Parcelable, JsonInterface {
    /**
     * Placeholder sits at position -1, before date, and is parcelled as an int 1 or 0.
     */
    @ValueFormat(value = -1)
    public boolean placeholder;

    @ValueFormat(value = 0)
    public String date;

    public StockChartData() {
    }

    protected StockChartData(Parcel in) {
        placeholder = in.readInt() != 0;
        date = in.readString();
    }

    public static final Creator<StockChartData> CREATOR = new StockChartDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(placeholder ? 1 : 0);
        parcel.writeString(date);
    }

    public boolean isValid() {
        // A point is valid only when date is neither null nor empty.
        return !TextUtils.isEmpty(this.date);
    }
}

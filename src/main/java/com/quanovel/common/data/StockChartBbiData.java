/*
 * Holds one bbi value on top of the StockChartData fields and moves the whole object through a
 * Parcel, with the superclass writing and reading its own fields before this class handles its one
 * string.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * bbi kline index data
 */
public class StockChartBbiData extends StockChartData implements Parcelable {
    @ValueFormat(value = 1)
    public String bbi = "0.0";

    public StockChartBbiData() {
    }

    /**
     * Read order must match writeToParcel: superclass fields first, then bbi.
     */
    protected StockChartBbiData(Parcel in) {
        super(in);
        bbi = in.readString();
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR.
     */
    public static final Creator<StockChartBbiData> CREATOR = new StockChartBbiDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(bbi);
    }
}

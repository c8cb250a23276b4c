/*
 * Holds one cci value on top of the StockChartData fields and moves the whole object through a
 * Parcel, with the superclass handling its own fields before this class handles its one string.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * cci kline index data
 */
public class StockChartCciData extends StockChartData implements Parcelable {
    @ValueFormat(value = 1)
    public String cci = "0.0";

    public StockChartCciData() {
    }

    /**
     * Read order must match writeToParcel: superclass fields first, then cci.
     */
    protected StockChartCciData(Parcel in) {
        super(in);
        cci = in.readString();
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR.
     */
    public static final Creator<StockChartCciData> CREATOR = new StockChartCciDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(cci);
    }
}

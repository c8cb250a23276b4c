/*
 * Holds one mfi value on top of the StockChartData fields and moves the whole object through a
 * Parcel, with the superclass handling its own fields before this class handles its one string.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * mfi kline index data
 */
public class StockChartMfiData extends StockChartData implements Parcelable {
    @ValueFormat(value = 1)
    public String mfi = "0.0";

    public StockChartMfiData() {
    }

    /**
     * Read order must match writeToParcel: superclass fields first, then mfi.
     */
    protected StockChartMfiData(Parcel in) {
        super(in);
        mfi = in.readString();
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR.
     */
    public static final Creator<StockChartMfiData> CREATOR = new StockChartMfiDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mfi);
    }
}

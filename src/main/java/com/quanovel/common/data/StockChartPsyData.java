/*
 * Holds a psy value and a mapsy value on top of the StockChartData fields. It moves through a
 * Parcel with the superclass fields first, then psy, then mapsy.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * psy kline index data
 */
public class StockChartPsyData extends StockChartData implements Parcelable {
    @ValueFormat(value = 1)
    public String psy = "0.0";

    @ValueFormat(value = 2)
    public String mapsy = "0.0";

    public StockChartPsyData() {
    }

    /**
     * Read order must match writeToParcel: superclass fields first, then psy, mapsy.
     */
    protected StockChartPsyData(Parcel in) {
        super(in);
        // Swapping these two reads would exchange psy and mapsy silently, because both are
        // strings.
        psy = in.readString();
        mapsy = in.readString();
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR.
     */
    public static final Creator<StockChartPsyData> CREATOR = new StockChartPsyDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Both values are written after the superclass fields, which is where the Parcel
        // constructor expects them.
        dest.writeString(psy);
        dest.writeString(mapsy);
    }
}

/*
 * Holds a roc value and a maroc value on top of the StockChartData fields. It moves through a
 * Parcel with the superclass fields first, then roc, then maroc.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * roc kline index data
 */
public class StockChartRocData extends StockChartData implements Parcelable {
    @ValueFormat(value = 1)
    public String roc = "0.0";

    @ValueFormat(value = 2)
    public String maroc = "0.0";

    public StockChartRocData() {
    }

    /**
     * Read order must match writeToParcel: superclass fields first, then roc, maroc.
     */
    protected StockChartRocData(Parcel in) {
        super(in);
        // Swapping these two reads would exchange roc and maroc silently, because both are
        // strings.
        roc = in.readString();
        maroc = in.readString();
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR.
     */
    public static final Creator<StockChartRocData> CREATOR = new StockChartRocDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Both values are written after the superclass fields, which is where the Parcel
        // constructor expects them.
        dest.writeString(roc);
        dest.writeString(maroc);
    }
}

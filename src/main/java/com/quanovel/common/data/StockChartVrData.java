/*
 * Holds a vr value and a mavr value on top of the StockChartData fields. It moves through a Parcel
 * with the superclass fields first, then vr, then mavr.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * vr kline index data
 */
public class StockChartVrData extends StockChartData implements Parcelable {
    @ValueFormat(value = 1)
    public String vr = "0.0";

    @ValueFormat(value = 2)
    public String mavr = "0.0";

    public StockChartVrData() {
    }

    /**
     * Read order must match writeToParcel: superclass fields first, then vr, mavr.
     */
    protected StockChartVrData(Parcel in) {
        super(in);
        // Swapping these two reads would exchange vr and mavr silently, because both are strings.
        vr = in.readString();
        mavr = in.readString();
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR.
     */
    public static final Creator<StockChartVrData> CREATOR = new StockChartVrDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Both values are written after the superclass fields, which is where the Parcel
        // constructor expects them.
        dest.writeString(vr);
        dest.writeString(mavr);
    }
}

/*
 * Holds KDJ indicator values for one chart row; k, d and j carry ValueFormat, so the field-based
 * path draws three lines, one per COLORS entry, and their default text parses to zero.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * kdj kline index data
 */
public class StockChartKdjData extends StockChartData implements Parcelable {
    @ValueFormat(value = 1)
    public String k = "0.0";

    @ValueFormat(value = 2)
    public String d = "0.0";

    @ValueFormat(value = 3)
    public String j = "0.0";

    public StockChartKdjData() {
    }

    /**
     * Reads the superclass part, then k, d and j, matching the order writeToParcel writes them.
     */
    protected StockChartKdjData(Parcel in) {
        super(in);
        k = in.readString();
        d = in.readString();
        j = in.readString();
    }

    public static final Creator<StockChartKdjData> CREATOR = new StockChartKdjDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(k);
        dest.writeString(d);
        dest.writeString(j);
    }
}

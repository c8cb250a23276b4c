/*
 * Holds RSI indicator values for one chart row; rsi6, rsi12 and rsi24 carry ValueFormat, so the
 * field-based path draws three lines, one per COLORS entry, and their default text parses to zero.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * rsi kline index data
 */
public class StockChartRsiData extends StockChartData implements Parcelable{
    @ValueFormat(value = 1)
    public String rsi6 = "0.0";

    @ValueFormat(value = 2)
    public String rsi12 = "0.0";

    @ValueFormat(value = 3)
    public String rsi24 = "0.0";

    public StockChartRsiData() {
    }

    /**
     * Reads the superclass part, then the three values, matching the order writeToParcel writes
     * them.
     */
    protected StockChartRsiData(Parcel in) {
        super(in);
        rsi6 = in.readString();
        rsi12 = in.readString();
        rsi24 = in.readString();
    }

    public static final Creator<StockChartRsiData> CREATOR = new StockChartRsiDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(rsi6);
        dest.writeString(rsi12);
        dest.writeString(rsi24);
    }
}

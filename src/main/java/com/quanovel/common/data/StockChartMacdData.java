/*
 * Holds MACD indicator values for one chart row; diff, dea and macd carry ValueFormat, so the
 * field-based path draws three lines, one per COLORS entry, and their default text parses to zero.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * macd kline index data
 */
public class StockChartMacdData extends StockChartData implements Parcelable {
    @ValueFormat(value = 1)
    public String diff = "0.0";

    @ValueFormat(value = 2)
    public String dea = "0.0";

    @ValueFormat(value = 3)
    public String macd = "0.0";

    public StockChartMacdData() {
    }

    /**
     * Reads the superclass part, then diff, dea and macd, matching the order writeToParcel writes
     * them.
     */
    protected StockChartMacdData(Parcel in) {
        super(in);
        diff = in.readString();
        dea = in.readString();
        macd = in.readString();
    }

    public static final Creator<StockChartMacdData> CREATOR = new StockChartMacdDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(diff);
        dest.writeString(dea);
        dest.writeString(macd);
    }
}

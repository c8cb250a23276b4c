/*
 * Holds EMV indicator values for one chart row; emv and maemv carry ValueFormat, so the
 * field-based path draws each as a line, and their default text parses to zero.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * emv kline index data
 */
public class StockChartEmvData extends StockChartData implements Parcelable {
    @ValueFormat(value = 1)
    public String emv = "0.0";

    @ValueFormat(value = 2)
    public String maemv = "0.0";

    public StockChartEmvData() {
    }

    /**
     * Reads the superclass part, then emv and maemv, matching the order writeToParcel writes them.
     */
    protected StockChartEmvData(Parcel in) {
        super(in);
        emv = in.readString();
        maemv = in.readString();
    }

    public static final Creator<StockChartEmvData> CREATOR = new StockChartEmvDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(emv);
        dest.writeString(maemv);
    }
}

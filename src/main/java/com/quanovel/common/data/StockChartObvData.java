/*
 * Holds OBV indicator values for one chart row; obv and maobv carry ValueFormat, so the
 * field-based path draws each as a line, and their default text parses to zero.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * obv kline index data
 */
public class StockChartObvData extends StockChartData implements Parcelable {
    @ValueFormat(value = 1)
    public String obv = "0.0";

    @ValueFormat(value = 2)
    public String maobv = "0.0";

    public StockChartObvData() {
    }

    /**
     * Reads the superclass part, then obv and maobv, matching the order writeToParcel writes them.
     */
    protected StockChartObvData(Parcel in) {
        super(in);
        obv = in.readString();
        maobv = in.readString();
    }

    public static final Creator<StockChartObvData> CREATOR = new StockChartObvDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(obv);
        dest.writeString(maobv);
    }
}

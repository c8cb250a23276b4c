/*
 * Holds DPO indicator values for one chart row; dpo and madpo carry ValueFormat, so the
 * field-based path draws each as a line, and their default text parses to zero.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * dpo kline index data
 */
public class StockChartDpoData extends StockChartData implements Parcelable {
    @ValueFormat(value = 1)
    public String dpo = "0.0";

    @ValueFormat(value = 2)
    public String madpo = "0.0";

    public StockChartDpoData() {
    }

    /**
     * Reads the superclass part, then dpo and madpo, matching the order writeToParcel writes them.
     */
    protected StockChartDpoData(Parcel in) {
        super(in);
        dpo = in.readString();
        madpo = in.readString();
    }

    public static final Creator<StockChartDpoData> CREATOR = new StockChartDpoDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(dpo);
        dest.writeString(madpo);
    }
}

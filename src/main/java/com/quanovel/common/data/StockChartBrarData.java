/*
 * BR/AR chart point holding two indicator strings, ar and br, appended after the base fields in
 * the Parcel.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 人气指标
 */
public class StockChartBrarData extends StockChartData implements Parcelable {
    /**
     * Positions 1 and 2 come after the base date at 0.
     */
    @ValueFormat(value = 1)
    public String ar = "0.0";
    @ValueFormat(value = 2)
    public String br = "0.0";

    public StockChartBrarData() {
    }

    protected StockChartBrarData(Parcel in) {
        super(in);
        ar = in.readString();
        br = in.readString();
    }

    public static final Creator<StockChartBrarData> CREATOR = new StockChartBrarDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(ar);
        parcel.writeString(br);
    }
}

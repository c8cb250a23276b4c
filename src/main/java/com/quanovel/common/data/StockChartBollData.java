/*
 * BOLL chart point holding three band strings, ub, boll and lb, after the base date fields, each
 * defaulting to "0.0".
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * boll 数据
 */
public class StockChartBollData extends StockChartData implements Parcelable {
    /**
     * Positions 1 to 3 come after the base date at 0.
     */
    @ValueFormat(value = 1)
    public String ub = "0.0";
    @ValueFormat(value = 2)
    public String boll = "0.0";
    @ValueFormat(value = 3)
    public String lb = "0.0";

    public StockChartBollData() {
    }

    protected StockChartBollData(Parcel in) {
        // Base fields are read first so the Parcel order matches writeToParcel.
        super(in);
        ub = in.readString();
        boll = in.readString();
        lb = in.readString();
    }

    public static final Creator<StockChartBollData> CREATOR = new StockChartBollDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(ub);
        parcel.writeString(boll);
        parcel.writeString(lb);
    }
}

/*
 * BIAS chart point with three indicator strings, each defaulting to "0.0", stored after the base
 * fields in the Parcel.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * bias 数据
 */
public class StockChartBiasData extends StockChartData implements Parcelable {
    /**
     * Positions 1 to 3 follow date at 0 in the base class.
     */
    @ValueFormat(value = 1)
    public String bias6 = "0.0";
    @ValueFormat(value = 2)
    public String bias12 = "0.0";
    @ValueFormat(value = 3)
    public String bias24 = "0.0";

    public StockChartBiasData() {
    }

    protected StockChartBiasData(Parcel in) {
        // Must run before the subclass reads, matching super.writeToParcel running first on write.
        super(in);
        bias6 = in.readString();
        bias12 = in.readString();
        bias24 = in.readString();
    }

    public static final Creator<StockChartBiasData> CREATOR = new StockChartBiasDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(bias6);
        parcel.writeString(bias12);
        parcel.writeString(bias24);
    }
}

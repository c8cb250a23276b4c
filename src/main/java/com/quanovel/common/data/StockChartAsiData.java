/*
 * ASI chart point: adds two indicator strings to the base date record and appends them to the
 * Parcel after the base fields.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * asi 数据
 */
public class StockChartAsiData extends StockChartData implements Parcelable {
    /**
     * ValueFormat positions follow the base class, where date is 0, so the indicator values start
     * at 1.
     */
    @ValueFormat(value = 1)
    public String asi = "0.0";
    @ValueFormat(value = 2)
    public String asit = "0.0";

    public StockChartAsiData() {
    }

    protected StockChartAsiData(Parcel in) {
        // The base fields are read first because the base writeToParcel writes them first.
        super(in);
        asi = in.readString();
        asit = in.readString();
    }

    public static final Creator<StockChartAsiData> CREATOR = new StockChartAsiDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(asi);
        parcel.writeString(asit);
    }
}

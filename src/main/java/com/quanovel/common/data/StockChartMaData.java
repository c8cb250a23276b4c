/*
 * Holds moving-average values for one chart row, parcelled after the superclass part in a fixed
 * order. The fields have no default, so a row left unset yields the text null, which fails to
 * parse, and that point is dropped from its line.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ma kline index data
 */
public class StockChartMaData extends StockChartData implements Parcelable{
    @ValueFormat(value = 1)
    public String ma5;

    @ValueFormat(value = 2)
    public String ma10;

    @ValueFormat(value = 3)
    public String ma20;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(ma5);
        dest.writeString(ma10);
        dest.writeString(ma20);
    }

    /**
     * Must read ma5, ma10 and ma20 in the order writeToParcel writes them.
     */
    protected StockChartMaData(Parcel in) {
        super(in);
        ma5 = in.readString();
        ma10 = in.readString();
        ma20 = in.readString();
    }

    public static final Creator<StockChartMaData> CREATOR = new StockChartMaDataCreator();

    public StockChartMaData() {
    }
}

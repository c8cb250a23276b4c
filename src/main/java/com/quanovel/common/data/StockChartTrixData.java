/*
 * Chart record that adds two string series, trix and matrix, to the base StockChartData. It
 * parcels the base fields first and then these two, in a fixed order.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StockChartTrixData extends StockChartData implements Parcelable {
    @ValueFormat(value = 1)
    public String trix = "0.0";
    @ValueFormat(value = 2)
    public String matrix = "0.0";

    public StockChartTrixData() {
    }

    protected StockChartTrixData(Parcel in) {
        // The base fields must be read first, because writeToParcel writes them before trix and
        // matrix.
        super(in);
        trix = in.readString();
        matrix = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(trix);
        dest.writeString(matrix);
    }

    public static final Parcelable.Creator<StockChartTrixData> CREATOR = new StockChartTrixDataCreator();
}

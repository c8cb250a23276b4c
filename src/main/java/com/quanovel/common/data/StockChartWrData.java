/*
 * Chart record that adds two string series, wr6 and wr10, to the base StockChartData. It parcels
 * the base fields first and then these two, in that order.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StockChartWrData extends StockChartData implements Parcelable {
    @ValueFormat(value = 1)
    public String wr6 = "0.0";
    @ValueFormat(value = 2)
    public String wr10 = "0.0";

    public StockChartWrData() {
    }

    protected StockChartWrData(Parcel in) {
        // The base fields come first, mirroring writeToParcel; swapping the order would shift
        // every value.
        super(in);
        wr6 = in.readString();
        wr10 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(wr6);
        dest.writeString(wr10);
    }

    public static final Parcelable.Creator<StockChartWrData> CREATOR = new StockChartWrDataCreator();
}

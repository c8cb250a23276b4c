/*
 * Holds a cr value and three companion strings, ma1 to ma3, on top of the StockChartData fields.
 * Each instance travels through a Parcel: the superclass goes first, then the four strings in the
 * order they are declared.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * cr kline index data
 */
public class StockChartCrData extends StockChartData implements Parcelable {
    @ValueFormat(value = 1)
    public String cr = "0.0";

    @ValueFormat(value = 2)
    public String ma1 = "0.0";

    @ValueFormat(value = 3)
    public String ma2 = "0.0";

    @ValueFormat(value = 4)
    public String ma3 = "0.0";

    public StockChartCrData() {
    }

    /**
     * Read order must match writeToParcel: superclass fields first, then cr, ma1, ma2, ma3.
     */
    protected StockChartCrData(Parcel in) {
        super(in);
        // Reading these four in any other order would put each value into the wrong field without
        // any error.
        cr = in.readString();
        ma1 = in.readString();
        ma2 = in.readString();
        ma3 = in.readString();
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR.
     */
    public static final Creator<StockChartCrData> CREATOR = new StockChartCrDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This order fixes the layout of the Parcel. The Parcel constructor reads these fields
        // back in the same order.
        dest.writeString(cr);
        dest.writeString(ma1);
        dest.writeString(ma2);
        dest.writeString(ma3);
    }
}

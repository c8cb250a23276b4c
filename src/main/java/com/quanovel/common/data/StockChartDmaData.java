/*
 * Holds DMA indicator values for one chart row; dif and difma carry ValueFormat, so the
 * field-based path draws each as a line, and their default text parses to zero.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * dma kline index data
 */
public class StockChartDmaData extends StockChartData implements Parcelable {
    @ValueFormat(value = 1)
    public String dif = "0.0";

    @ValueFormat(value = 2)
    public String difma = "0.0";

    public StockChartDmaData() {
    }

    /**
     * Reads the superclass part, then dif and difma, matching the order writeToParcel writes them.
     */
    protected StockChartDmaData(Parcel in) {
        super(in);
        dif = in.readString();
        difma = in.readString();
    }

    public static final Creator<StockChartDmaData> CREATOR = new StockChartDmaDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(dif);
        dest.writeString(difma);
    }
}

/*
 * Holds one intraday point: a time label plus price, volume, average and related floats. Its time
 * becomes the x label, price and avgPrice are drawn as lines under their suffix labels, and the
 * row also feeds volume bars. Values are parcelled after the superclass part, with floats written
 * as floats.
 */
package com.quanovel.common.data;

import android.os.Parcel;

/**
 * time data for time view
 */
public class StockChartTimeData extends StockChartData{
    /**
     * Also annotated, but text such as 00:00 fails float parsing, so the field-based path would
     * add no points for it.
     */
    @ValueFormat(value = 1)
    public String time = "00:00";

    public static final String PRICE_LABEL = "当前价";
    @ValueFormat(value = 2, suffix = PRICE_LABEL)
    public float price = 0.0f;

    @ValueFormat(value = 3)
    public float volume = 0.0f;

    public static final String AVG_PRICE_LABEL = "均价";
    @ValueFormat(value = 4, suffix = AVG_PRICE_LABEL)
    public float avgPrice = 0.0f;

    @ValueFormat(value = 5)
    public float ccl = 0.0f;

    @ValueFormat(value = 6)
    public float netChangeRatio = 0.0f;

    @ValueFormat(value = 7)
    public float preClose = 0.0f;

    @ValueFormat(value = 8)
    public float amount = 0.0f;

    public StockChartTimeData() {
    }

    /**
     * The read order must mirror writeToParcel exactly: the superclass part, time, then the seven
     * floats.
     */
    protected StockChartTimeData(Parcel in) {
        super(in);
        time = in.readString();
        price = in.readFloat();
        volume = in.readFloat();
        avgPrice = in.readFloat();
        ccl = in.readFloat();
        netChangeRatio = in.readFloat();
        preClose = in.readFloat();
        amount = in.readFloat();
    }

    public static final Creator<StockChartTimeData> CREATOR = new StockChartTimeDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(time);
        dest.writeFloat(price);
        dest.writeFloat(volume);
        dest.writeFloat(avgPrice);
        dest.writeFloat(ccl);
        dest.writeFloat(netChangeRatio);
        dest.writeFloat(preClose);
        dest.writeFloat(amount);
    }
}

/*
 * Holds one candle row: open, close, high, low and volume as numeric text, parsed by the candle
 * and bar paths. Only the superclass part and the six annotated fields are parcelled.
 * fromStockDetailData builds a row from a quote snapshot.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * trading kline index data
 */
public class StockChartTradingData extends StockChartData implements Parcelable {
    @ValueFormat(value = 1)
    public String KID;

    @ValueFormat(value = 2)
    public String open = "0";

    @ValueFormat(value = 3)
    public String close = "0";

    @ValueFormat(value = 4)
    public String high = "0";

    @ValueFormat(value = 5)
    public String low = "0";

    @ValueFormat(value = 6)
    public String volume = "0";

    /**
     * Neither merge field is parcelled, so after unparcelling they read null and 0.
     */
    public String lastMergeDate = null;

    public float lastMergeVolume = 0.0f;

    public StockChartTradingData() {
    }

    protected StockChartTradingData(Parcel in) {
        super(in);
        KID = in.readString();
        open = in.readString();
        close = in.readString();
        high = in.readString();
        low = in.readString();
        volume = in.readString();
    }

    public static final Creator<StockChartTradingData> CREATOR = new StockChartTradingDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(KID);
        dest.writeString(open);
        dest.writeString(close);
        dest.writeString(high);
        dest.writeString(low);
        dest.writeString(volume);
    }

    /**
     * n_percent, n_open and volume must be non-null, since equalsIgnoreCase is called on them.
     */
    public static StockChartTradingData fromStockDetailData(StockDetailData stockDetailData) {
        StockChartTradingData data = new StockChartTradingData();
        data.date = stockDetailData.market_state_date;
        data.close = stockDetailData.n_price;

        // When change, open and volume are all 0, the candle is flattened onto the close, so a
        // close of 12.3 gives open, high and low of 12.3.
        if (stockDetailData.n_percent.equalsIgnoreCase("0") && stockDetailData.n_open.equalsIgnoreCase("0") && stockDetailData.volume.equalsIgnoreCase("0")) {
            data.open = data.close;
            data.high = data.close;
            data.low = data.close;
        } else {
            data.open = stockDetailData.n_open;
            data.high = stockDetailData.n_high;
            data.low = stockDetailData.n_low;
        }

        // Divides by 100 and stores the double as text, so a volume of 12345 becomes 123.45;
        // non-numeric volume throws here.
        data.volume = String.valueOf(Float.parseFloat(stockDetailData.volume) / 100.0);

        return data;
    }
}

/*
 * Carries a stock's quote snapshot and moves it through JSON and Android parcels. It holds 29
 * fields: 27 strings and two ints, order_status and is_index. writeToParcel and the Parcel
 * constructor process the fields in exactly the same sequence, so adding, removing or reordering a
 * field means editing both places in step. Otherwise every later value is read into the wrong
 * field, or an int is read from string data.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

/**
 * 股票行情json对象
 */
public class StockDetailData implements Parcelable, JsonInterface {
    /**
     * All string fields are null until JSON or a parcel sets them; writeString and readString
     * carry null through unchanged.
     */
    public String code;
    public String n_price;
    public String n_change;
    public String n_percent;
    public String n_open;
    public String n_pre_close;
    public String n_high;
    public String n_low;
    public String n_volume;
    public String n_turnover;
    public String n_amount;
    public String n_inside;
    public String n_outside;
    public String n_range;
    public String n_rate;
    public String n_allvalue;
    public String price_change_5;
    public String price_change_10;
    public String price_change_m;
    public String status;
    public String market_state_str;
    public String market_state_date;
    /**
     * One of only two int fields, so it defaults to 0 rather than null and uses writeInt and
     * readInt at its place in the sequence.
     */
    public int order_status;
    public String market_state_int;
    public String volume;
    public String riseNum;
    public String fairNum;
    public String fallNum;
    /**
     * The second int field, last in the parcel order; it defaults to 0 when never set.
     */
    public int is_index;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the constructor's read order field for field.
        dest.writeString(this.code);
        dest.writeString(this.n_price);
        dest.writeString(this.n_change);
        dest.writeString(this.n_percent);
        dest.writeString(this.n_open);
        dest.writeString(this.n_pre_close);
        dest.writeString(this.n_high);
        dest.writeString(this.n_low);
        dest.writeString(this.n_volume);
        dest.writeString(this.n_turnover);
        dest.writeString(this.n_amount);
        dest.writeString(this.n_inside);
        dest.writeString(this.n_outside);
        dest.writeString(this.n_range);
        dest.writeString(this.n_rate);
        dest.writeString(this.n_allvalue);
        dest.writeString(this.price_change_5);
        dest.writeString(this.price_change_10);
        dest.writeString(this.price_change_m);
        dest.writeString(this.status);
        dest.writeString(this.market_state_str);
        dest.writeString(this.market_state_date);
        // order_status sits between market_state_date and market_state_int, so the read side has
        // to call readInt at exactly this point.
        dest.writeInt(this.order_status);
        dest.writeString(this.market_state_int);
        dest.writeString(this.volume);
        dest.writeString(this.riseNum);
        dest.writeString(this.fairNum);
        dest.writeString(this.fallNum);
        // The last value written; if the read side runs out before it, the parcel read fails.
        dest.writeInt(this.is_index);
    }

    public StockDetailData() {
    }

    protected StockDetailData(Parcel in) {
        // Mirrors writeToParcel: the first value read is always code.
        this.code = in.readString();
        this.n_price = in.readString();
        this.n_change = in.readString();
        this.n_percent = in.readString();
        this.n_open = in.readString();
        this.n_pre_close = in.readString();
        this.n_high = in.readString();
        this.n_low = in.readString();
        this.n_volume = in.readString();
        this.n_turnover = in.readString();
        this.n_amount = in.readString();
        this.n_inside = in.readString();
        this.n_outside = in.readString();
        this.n_range = in.readString();
        this.n_rate = in.readString();
        this.n_allvalue = in.readString();
        this.price_change_5 = in.readString();
        this.price_change_10 = in.readString();
        this.price_change_m = in.readString();
        this.status = in.readString();
        this.market_state_str = in.readString();
        this.market_state_date = in.readString();
        // readInt here matches the writeInt for order_status; a readString in its place would
        // shift every field after it.
        this.order_status = in.readInt();
        this.market_state_int = in.readString();
        this.volume = in.readString();
        this.riseNum = in.readString();
        this.fairNum = in.readString();
        this.fallNum = in.readString();
        // Must stay the final read to match the final writeInt for is_index.
        this.is_index = in.readInt();
    }

    public static final Parcelable.Creator<StockDetailData> CREATOR = new StockDetailDataCreator();
}

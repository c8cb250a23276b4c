/*
 * Holds the two strings the cost is derived from, pay and discount, and carries them between
 * screens as a Parcelable.
 */
package com.quanovel.xgg.selectstock;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

/**
 * 方案对应的金额
 */
public class SelectStockCoin implements Parcelable, JsonInterface {
    /**
     * Shared marker for no checked conditions; the dialog tests it by identity, so a new coin
     * holding zero values is not treated as empty.
     */
    public static final SelectStockCoin EMPTY = new SelectStockCoin();

    public static final Creator<SelectStockCoin> CREATOR = new SelectStockCoinCreator();

    public String pay = "0";
    /**
     * 方案的折扣比率
     */
    public String discount = "0";

    public SelectStockCoin() {
    }

    protected SelectStockCoin(Parcel in) {
        pay = in.readString();
        discount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay);
        dest.writeString(discount);
    }
}

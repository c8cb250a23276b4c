/*
 * Wraps a Stock for a comparison list, recording when it was last compared and whether it is
 * selected. Equality and hashing come only from the wrapped stock, while sorting uses only the
 * timestamp, newest first. It is parcelled as the stock, then the time, then the flag.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.quanovel.library.json.JsonInterface;

public class StockCompare implements Parcelable, JsonInterface, Comparable<StockCompare> {
    /**
     * Starts as an empty Stock so that equals, hashCode and toString have an object to call when
     * the no-arg constructor is used.
     */
    public Stock stock = new Stock();
    public long lastCompareTime;
    public boolean selected;

    public StockCompare() {
    }

    public StockCompare(Stock stock) {
        this.stock = stock;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof StockCompare) {
            // Two entries that wrap equal stocks are equal even if their times or selection
            // differ.
            return stock.equals(((StockCompare) o).stock);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return stock.hashCode();
    }

    @Override
    public String toString() {
        return stock.toString();
    }

    @Override
    public int compareTo(@NonNull StockCompare other) {
        // Descending order by time: for times 200 and 100, 200 compares as -1 and sorts first.
        // Equal times give 0 even when the stocks differ.
        return lastCompareTime < other.lastCompareTime ? 1 : (lastCompareTime == other.lastCompareTime ? 0 : -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(stock, flags);
        dest.writeLong(lastCompareTime);
        // A parcel has no boolean writer used here, so the flag goes out as a byte, 1 or 0.
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }

    protected StockCompare(Parcel in) {
        // readParcelable needs Stock's class loader to rebuild the nested object that
        // writeParcelable stored with its class name.
        stock = in.readParcelable(Stock.class.getClassLoader());
        lastCompareTime = in.readLong();
        selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<StockCompare> CREATOR = new StockCompareCreator();
}

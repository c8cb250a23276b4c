/*
 * Closing-price series for one stock, identified by market and code. It holds Item points, each a
 * date and a close string. The outer object and each Item parcel their fields in declaration
 * order, and the list is nested as a typed list.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class StockCompareLineData implements Parcelable, JsonInterface {
    public String market;
    public String code;
    /**
     * Starts empty; after reading a parcel it is a new list, or null if null was written.
     */
    public List<Item> list = new ArrayList<>();

    /**
     * One point of the series. Both values stay strings, so any parsing is up to the code that
     * uses them.
     */
    public static class Item implements Parcelable, JsonInterface {
        public String date;
        public String close;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.date);
            dest.writeString(this.close);
        }

        public Item() {
        }

        protected Item(Parcel in) {
            this.date = in.readString();
            this.close = in.readString();
        }

        /**
         * Used by the outer class when reading the typed list, so it must build Items in the same
         * order that Item.writeToParcel writes them.
         */
        public static final Parcelable.Creator<Item> CREATOR = new StockCompareLineItemCreator();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.market);
        dest.writeString(this.code);
        dest.writeTypedList(this.list);
    }

    public StockCompareLineData() {
    }

    protected StockCompareLineData(Parcel in) {
        this.market = in.readString();
        this.code = in.readString();
        // Item.CREATOR matches the element type that writeTypedList wrote.
        this.list = in.createTypedArrayList(Item.CREATOR);
    }

    public static final Parcelable.Creator<StockCompareLineData> CREATOR = new StockCompareLineDataCreator();
}

/*
 * Holder summary for one stock code, made of six strings and a list of StockHolder entries. It is
 * parcelled as the strings first and then the typed list, and the Parcel constructor reads them in
 * that same order.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class StockHolderSet implements Parcelable, JsonInterface {
    public String code;
    public String total;
    public String a_total;
    public String holder_cnt;
    public String avg_stock;
    public String list_title;
    /**
     * Starts empty; after reading a parcel it is a new ArrayList, or null if null was written.
     */
    public List<StockHolder> list = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.total);
        dest.writeString(this.a_total);
        dest.writeString(this.holder_cnt);
        dest.writeString(this.avg_stock);
        dest.writeString(this.list_title);
        // Written as a typed list, so each element is stored without its class name.
        dest.writeTypedList(this.list);
    }

    public StockHolderSet() {
    }

    protected StockHolderSet(Parcel in) {
        this.code = in.readString();
        this.total = in.readString();
        this.a_total = in.readString();
        this.holder_cnt = in.readString();
        this.avg_stock = in.readString();
        this.list_title = in.readString();
        // StockHolder.CREATOR must match the element type written above; once the six strings are
        // read, the list is all that remains.
        this.list = in.createTypedArrayList(StockHolder.CREATOR);
    }

    public static final Parcelable.Creator<StockHolderSet> CREATOR = new StockHolderSetCreator();
}

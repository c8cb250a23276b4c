/*
 * JSON and parcel holder for one stock's row in a comparison detail table. It keeps four
 * identifying strings and a list of string cells, and parcels them in declaration order.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class StockCompareDetailItem implements Parcelable, JsonInterface {
    public String market;
    public String code;
    public String pinyin;
    public String name;
    /**
     * Cell values for this row as strings; a new instance starts with an empty list.
     */
    public List<String> list = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.market);
        dest.writeString(this.code);
        dest.writeString(this.pinyin);
        dest.writeString(this.name);
        // A null list is written as a null marker, so createStringArrayList later gives null
        // rather than an empty list.
        dest.writeStringList(this.list);
    }

    public StockCompareDetailItem() {
    }

    protected StockCompareDetailItem(Parcel in) {
        this.market = in.readString();
        this.code = in.readString();
        this.pinyin = in.readString();
        this.name = in.readString();
        // The list that comes back is a new ArrayList, or null if null was written.
        this.list = in.createStringArrayList();
    }

    public static final Parcelable.Creator<StockCompareDetailItem> CREATOR = new StockCompareDetailItemCreator();
}

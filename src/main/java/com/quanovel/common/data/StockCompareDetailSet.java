/*
 * Comparison detail table: a list of strings in compare_tbl alongside one StockCompareDetailItem
 * per row, both parcelled in that order.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class StockCompareDetailSet implements Parcelable, JsonInterface {
    public List<String> compare_tbl = new ArrayList<>();
    public List<StockCompareDetailItem> list = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.compare_tbl);
        // writeTypedList writes each item without its class name, so reading it needs the matching
        // CREATOR.
        dest.writeTypedList(this.list);
    }

    public StockCompareDetailSet() {
    }

    protected StockCompareDetailSet(Parcel in) {
        this.compare_tbl = in.createStringArrayList();
        // StockCompareDetailItem.CREATOR has to match the element type written as a typed list
        // above; any other creator would misread the bytes.
        this.list = in.createTypedArrayList(StockCompareDetailItem.CREATOR);
    }

    public static final Parcelable.Creator<StockCompareDetailSet> CREATOR = new StockCompareDetailSetCreator();
}

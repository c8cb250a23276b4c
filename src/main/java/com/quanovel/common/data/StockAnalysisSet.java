/*
 * Groups one analysis result: a message, good, bad and neutral counts, an update time, a total,
 * and typed lists of analysis items and categories, all passed through a Parcel. The two lists go
 * last, in the same order on write and read.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class StockAnalysisSet implements Parcelable, JsonInterface{
    public String message;
    public int good_num;
    public int bad_num;
    public int neutral_num;
    public String update_at;
    public int cnt;

    /**
     * Both lists start empty so a default-constructed set can be filled or iterated without null
     * checks.
     */
    public List<StockAnalysisItem> fmls = new ArrayList<>();
    public List<StockAnalysisCategory> categories = new ArrayList<>();

    public StockAnalysisSet() {
    }

    protected StockAnalysisSet(Parcel in) {
        message = in.readString();
        good_num = in.readInt();
        bad_num = in.readInt();
        neutral_num = in.readInt();
        update_at = in.readString();
        cnt = in.readInt();
        // Each list is rebuilt with its element type's CREATOR; swapping these two lines would
        // read the item list as categories.
        fmls = in.createTypedArrayList(StockAnalysisItem.CREATOR);
        categories = in.createTypedArrayList(StockAnalysisCategory.CREATOR);
    }

    public static final Creator<StockAnalysisSet> CREATOR = new StockAnalysisSetCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(message);
        parcel.writeInt(good_num);
        parcel.writeInt(bad_num);
        parcel.writeInt(neutral_num);
        parcel.writeString(update_at);
        parcel.writeInt(cnt);
        parcel.writeTypedList(fmls);
        parcel.writeTypedList(categories);
    }
}

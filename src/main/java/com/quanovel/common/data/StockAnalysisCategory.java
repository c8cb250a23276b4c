/*
 * Holds a category's id, name and count, filled from JSON and passed between components as a
 * Parcelable. CREATOR is the factory that Android looks up to rebuild instances from a Parcel.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

/**
 * A category of the stock analysis formulas (StockAnalysisItem.category_id / category_name).
 */
public class StockAnalysisCategory implements Parcelable, JsonInterface {
    public int id;
    public String name;
    public int cnt;

    public StockAnalysisCategory() {
    }

    /**
     * Must read in the order writeToParcel writes (id, name, cnt); any mismatch misreads the
     * fields.
     */
    protected StockAnalysisCategory(Parcel in) {
        id = in.readInt();
        name = in.readString();
        cnt = in.readInt();
    }

    public static final Creator<StockAnalysisCategory> CREATOR = new StockAnalysisCategoryCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(cnt);
    }
}

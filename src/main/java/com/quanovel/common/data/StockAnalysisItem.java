/*
 * Carries one analysis entry, with its own id and name, its category and parent, counts and
 * weights, through a Parcel. The Parcel constructor reads the primitive and string fields in the
 * order writeToParcel writes them, then the list of integers last.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class StockAnalysisItem implements Parcelable, JsonInterface{
    public int id;
    public String name;
    public String category_name;
    public int category_id;
    public String parent_name;
    public int parent_id;
    public int deal_attr;
    public String desc;
    public int weight;
    public int sort;
    public int cnt;
    /**
     * isParent is a String, not a boolean, and is parcelled as a string.
     */
    public String isParent;

    /**
     * Starts empty so callers can add entries without a null check.
     */
    public List<Integer> childPosList = new ArrayList<>();

    public StockAnalysisItem() {
    }

    protected StockAnalysisItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        category_name = in.readString();
        category_id = in.readInt();
        parent_name = in.readString();
        parent_id = in.readInt();
        deal_attr = in.readInt();
        desc = in.readString();
        weight = in.readInt();
        sort = in.readInt();
        cnt = in.readInt();
        isParent = in.readString();
        // Made new before reading because readList appends into the given list instead of
        // replacing it.
        childPosList = new ArrayList<>();
        in.readList(childPosList, Integer.class.getClassLoader());
    }

    public static final Creator<StockAnalysisItem> CREATOR = new StockAnalysisItemCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(category_name);
        parcel.writeInt(category_id);
        parcel.writeString(parent_name);
        parcel.writeInt(parent_id);
        parcel.writeInt(deal_attr);
        parcel.writeString(desc);
        parcel.writeInt(weight);
        parcel.writeInt(sort);
        parcel.writeInt(cnt);
        parcel.writeString(isParent);
        // writeList writes each element with its type, so the list must hold values Parcel can
        // write, which Integers are.
        parcel.writeList(childPosList);
    }
}

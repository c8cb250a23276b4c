/*
 * Money-flow summary: four float totals for inflow and outflow, plus a list of dated Info amounts.
 * Both the outer object and each Info parcel their fields in declaration order, and the list
 * travels as a typed list.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class StockFlow implements Parcelable, JsonInterface {
    /**
     * The four totals default to 0.0f when never set, so a missing value cannot be told apart from
     * zero.
     */
    public float mainInflow;
    public float retailInflow;
    public float mainOutflow;
    public float retailOutflow;
    /**
     * Starts empty; after reading a parcel it is a new list, or null if null was written.
     */
    public List<Info> mainInfo = new ArrayList<>();

    /**
     * One dated amount: the date as text and the amount as a float.
     */
    public static class Info implements Parcelable, JsonInterface {
        public String date;
        public float amount;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.date);
            // The date comes first and then the float, the same order the Parcel constructor reads
            // them.
            dest.writeFloat(this.amount);
        }

        public Info() {
        }

        protected Info(Parcel in) {
            this.date = in.readString();
            this.amount = in.readFloat();
        }

        public static final Parcelable.Creator<Info> CREATOR = new StockFlowInfoCreator();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.mainInflow);
        dest.writeFloat(this.retailInflow);
        dest.writeFloat(this.mainOutflow);
        dest.writeFloat(this.retailOutflow);
        // Written last, after the four floats, so the constructor reads the floats before building
        // the list.
        dest.writeTypedList(this.mainInfo);
    }

    public StockFlow() {
    }

    protected StockFlow(Parcel in) {
        this.mainInflow = in.readFloat();
        this.retailInflow = in.readFloat();
        this.mainOutflow = in.readFloat();
        this.retailOutflow = in.readFloat();
        // Info.CREATOR has to match the element type that writeTypedList wrote.
        this.mainInfo = in.createTypedArrayList(Info.CREATOR);
    }

    public static final Parcelable.Creator<StockFlow> CREATOR = new StockFlowCreator();
}

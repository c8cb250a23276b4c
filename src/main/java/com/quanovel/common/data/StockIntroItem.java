package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One name/value row of the stock intro (jk, gd and sr lists).
 */
public class StockIntroItem extends StockIntroData implements Parcelable {
    public String name;
    public String value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super.writeToParcel is not called, so only name and value go into the parcel, and the
        // Parcel constructor reads back just these two.
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    public StockIntroItem() {
    }

    /**
     * Reads name and value in the order writeToParcel writes them.
     */
    protected StockIntroItem(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<StockIntroItem> CREATOR = new StockIntroItemCreator();
}

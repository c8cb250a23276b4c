/*
 * Dividend entry made of three strings: year, content and date. The base StockIntroData has no
 * state, so only these three are parcelled, in declaration order.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StockIntroDividend extends StockIntroData implements Parcelable {
    public String year;
    public String content;
    public String date;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No super call is needed, because StockIntroData writes nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.year);
        dest.writeString(this.content);
        dest.writeString(this.date);
    }

    public StockIntroDividend() {
    }

    /**
     * Reads year, content and date in the order writeToParcel wrote them.
     */
    protected StockIntroDividend(Parcel in) {
        this.year = in.readString();
        this.content = in.readString();
        this.date = in.readString();
    }

    public static final Parcelable.Creator<StockIntroDividend> CREATOR = new StockIntroDividendCreator();
}

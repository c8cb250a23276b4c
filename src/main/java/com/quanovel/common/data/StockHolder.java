/*
 * One holder entry: date, an int pos, and three strings for org, change and percent. They are
 * parcelled in declaration order.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

public class StockHolder implements Parcelable, JsonInterface {
    public String date;
    /**
     * The only int field; it defaults to 0 and uses writeInt and readInt in the middle of the
     * string sequence.
     */
    public int pos;
    public String org;
    public String change;
    public String percent;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeInt(this.pos);
        dest.writeString(this.org);
        dest.writeString(this.change);
        dest.writeString(this.percent);
    }

    public StockHolder() {
    }

    protected StockHolder(Parcel in) {
        this.date = in.readString();
        // Must be readInt, matching the writeInt that comes second in writeToParcel.
        this.pos = in.readInt();
        this.org = in.readString();
        this.change = in.readString();
        this.percent = in.readString();
    }

    public static final Parcelable.Creator<StockHolder> CREATOR = new StockHolderCreator();
}

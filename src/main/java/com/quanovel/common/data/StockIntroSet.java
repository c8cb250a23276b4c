/*
 * Introduction data for one stock code: three lists of StockIntroItem and one list of
 * StockIntroDividend. writeToParcel writes the code and then the four lists, and the Parcel
 * constructor reads them back in that order.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class StockIntroSet implements Parcelable, JsonInterface {

    public String code;
    /**
     * Every list starts empty; after reading a parcel each is a new list, or null if null was
     * written.
     */
    public List<StockIntroItem> jk = new ArrayList<>();
    public List<StockIntroItem> gd = new ArrayList<>();
    public List<StockIntroItem> sr = new ArrayList<>();
    /**
     * The only list of a different element type, so its creator differs from the other three.
     */
    public List<StockIntroDividend> fh = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Three StockIntroItem lists come before the StockIntroDividend list; the constructor has to
     * read them in that same order with matching creators.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeTypedList(this.jk);
        dest.writeTypedList(this.gd);
        dest.writeTypedList(this.sr);
        dest.writeTypedList(this.fh);
    }

    public StockIntroSet() {
    }

    protected StockIntroSet(Parcel in) {
        // code is read first, matching the first writeString.
        this.code = in.readString();
        this.jk = in.createTypedArrayList(StockIntroItem.CREATOR);
        this.gd = in.createTypedArrayList(StockIntroItem.CREATOR);
        this.sr = in.createTypedArrayList(StockIntroItem.CREATOR);
        // StockIntroDividend.CREATOR reads the last typed list; StockIntroItem.CREATOR here would
        // misread the dividend bytes.
        this.fh = in.createTypedArrayList(StockIntroDividend.CREATOR);
    }

    public static final Parcelable.Creator<StockIntroSet> CREATOR = new StockIntroSetCreator();
}

/*
 * A parcelable wrapper around a list of GiftItem. It is written with writeTypedList and read back
 * with createTypedArrayList using GiftItem.CREATOR, and GiftListCreator rebuilds it.
 */
package com.quanovel.xgg.message.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class GiftList implements Parcelable, JsonInterface {

    public List<GiftItem> mGifts = new ArrayList<>();

    protected GiftList(Parcel in) {
        // Replaces the initial empty list with the one read from the parcel; this only lines up
        // while writeToParcel keeps using writeTypedList.
        mGifts = in.createTypedArrayList(GiftItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mGifts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftList> CREATOR = new GiftListCreator();

    public int size() {
        return mGifts.size();
    }
}

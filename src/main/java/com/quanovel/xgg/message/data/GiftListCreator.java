/*
 * Parcel creator behind GiftList.CREATOR: createFromParcel builds a GiftList through its protected
 * Parcel constructor, and newArray returns a GiftList array of the given size.
 */
package com.quanovel.xgg.message.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftListCreator implements Parcelable.Creator {

    public GiftList parseList(Parcel parcel) {
        return new GiftList(parcel);
    }

    public GiftList[] newListArray(int size) {
        return new GiftList[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parseList(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newListArray(size);
    }
}

/*
 * Parcel creator behind GiftItem.CREATOR: createFromParcel builds a GiftItem through its protected
 * Parcel constructor, and newArray returns a GiftItem array of the given size.
 */
package com.quanovel.xgg.message.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftItemCreator implements Parcelable.Creator {

    public GiftItem parseItem(Parcel parcel) {
        return new GiftItem(parcel);
    }

    public GiftItem[] newItemArray(int size) {
        return new GiftItem[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parseItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }
}

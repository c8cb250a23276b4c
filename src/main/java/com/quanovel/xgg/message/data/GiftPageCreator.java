/*
 * Parcel creator behind GiftPage.CREATOR: createFromParcel builds a GiftPage through its protected
 * Parcel constructor, and newArray returns a GiftPage array of the given size.
 */
package com.quanovel.xgg.message.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftPageCreator implements Parcelable.Creator {

    public GiftPage parsePage(Parcel parcel) {
        return new GiftPage(parcel);
    }

    public GiftPage[] newPageArray(int size) {
        return new GiftPage[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parsePage(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newPageArray(size);
    }
}

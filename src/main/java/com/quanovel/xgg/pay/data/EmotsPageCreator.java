/*
 * Parcelable.Creator behind EmotsPage.CREATOR: createFromParcel rebuilds a page with its Parcel
 * constructor, and newArray allocates an EmotsPage array of the requested size.
 */
package com.quanovel.xgg.pay.data;

import android.os.Parcel;
import android.os.Parcelable;

final class EmotsPageCreator implements Parcelable.Creator<EmotsPage> {
    @Override
    public EmotsPage createFromParcel(Parcel in) {
        return new EmotsPage(in);
    }

    @Override
    public EmotsPage[] newArray(int size) {
        return new EmotsPage[size];
    }
}

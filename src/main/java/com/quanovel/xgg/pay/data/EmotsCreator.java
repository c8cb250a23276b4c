/*
 * Parcelable.Creator behind Emots.CREATOR: createFromParcel rebuilds an Emots with its Parcel
 * constructor, and newArray allocates an Emots array of the requested size.
 */
package com.quanovel.xgg.pay.data;

import android.os.Parcel;
import android.os.Parcelable;

final class EmotsCreator implements Parcelable.Creator<Emots> {
    @Override
    public Emots createFromParcel(Parcel in) {
        return new Emots(in);
    }

    @Override
    public Emots[] newArray(int size) {
        return new Emots[size];
    }
}

/*
 * Parcelable creator behind NewGift.CREATOR. createFromParcel builds a gift through NewGift's
 * Parcel constructor, and newArray allocates a NewGift array of the requested size.
 */
package com.quanovel.xgg.login.data;

import android.os.Parcel;
import android.os.Parcelable;

final class NewGiftCreator implements Parcelable.Creator {
    NewGiftCreator() {
    }

    public NewGift newGift(Parcel parcel) {
        return new NewGift(parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return newGift(parcel);
    }

    public NewGift[] newGiftArray(int size) {
        return new NewGift[size];
    }

    @Override
    public Object[] newArray(int size) {
        return newGiftArray(size);
    }
}

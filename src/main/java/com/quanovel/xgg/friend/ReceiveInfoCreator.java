/*
 * Parcelable creator for ReceiveInfo. createFromParcel delegates to readReceiveInfo, which runs
 * ReceiveInfo's Parcel constructor, and newArray returns an array of the requested size with every
 * slot null.
 */
package com.quanovel.xgg.friend;

import android.os.Parcel;
import android.os.Parcelable;

final class ReceiveInfoCreator implements Parcelable.Creator<ReceiveInfo> {
    @Override
    public ReceiveInfo createFromParcel(Parcel source) {
        return readReceiveInfo(source);
    }

    @Override
    public ReceiveInfo[] newArray(int size) {
        return newReceiveInfoArray(size);
    }

    public ReceiveInfo readReceiveInfo(Parcel source) {
        return new ReceiveInfo(source);
    }

    public ReceiveInfo[] newReceiveInfoArray(int size) {
        return new ReceiveInfo[size];
    }
}

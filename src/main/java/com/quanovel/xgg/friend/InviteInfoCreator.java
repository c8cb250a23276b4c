/*
 * Parcelable creator for InviteInfo. createFromParcel delegates to readInviteInfo, which runs
 * InviteInfo's Parcel constructor, and newArray returns an array of the requested size with every
 * slot null.
 */
package com.quanovel.xgg.friend;

import android.os.Parcel;
import android.os.Parcelable;

final class InviteInfoCreator implements Parcelable.Creator<InviteInfo> {
    @Override
    public InviteInfo createFromParcel(Parcel source) {
        return readInviteInfo(source);
    }

    @Override
    public InviteInfo[] newArray(int size) {
        return newInviteInfoArray(size);
    }

    public InviteInfo readInviteInfo(Parcel source) {
        return new InviteInfo(source);
    }

    public InviteInfo[] newInviteInfoArray(int size) {
        return new InviteInfo[size];
    }
}

/*
 * Rebuilds UserExtraInfo objects from a Parcel and creates typed arrays of them, as Parcelable
 * requires.
 */
package com.quanovel.xgg.user;

import android.os.Parcel;
import android.os.Parcelable;

final class UserExtraInfoCreator implements Parcelable.Creator<UserExtraInfo> {
    @Override
    public UserExtraInfo createFromParcel(Parcel source) {
        return new UserExtraInfo(source);
    }

    @Override
    public UserExtraInfo[] newArray(int size) {
        return new UserExtraInfo[size];
    }
}

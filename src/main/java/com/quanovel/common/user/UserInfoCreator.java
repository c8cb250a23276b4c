/*
 * Rebuilds UserInfo objects for Android's Parcelable machinery. Each of the two interface methods
 * forwards to a public helper.
 */
package com.quanovel.common.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for UserInfo; it delegates to the protected parcel constructor.
 */
final class UserInfoCreator implements Parcelable.Creator<UserInfo> {
	@Override
	public UserInfo createFromParcel(Parcel parcel) {
		return readUserInfo(parcel);
	}
	
	@Override
	public UserInfo[] newArray(int i) {
		return newUserInfoArray(i);
	}
	
	final public UserInfo readUserInfo(Parcel parcel) {
		// The UserInfo constructor consumes the Parcel from its current read position.
		return new UserInfo(parcel);
	}
	
	public UserInfo[] newUserInfoArray(int i) {
		// Every slot of the new array starts as null.
		return new UserInfo[i];
	}
	
}

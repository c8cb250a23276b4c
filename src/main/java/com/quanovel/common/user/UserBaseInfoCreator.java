/*
 * Rebuilds UserBaseInfo objects from a parcel through the protected UserBaseInfo constructor and
 * allocates UserBaseInfo arrays of the requested length for the Parcelable mechanism.
 */
package com.quanovel.common.user;

import android.os.Parcel;
import android.os.Parcelable;

final class UserBaseInfoCreator implements Parcelable.Creator<UserBaseInfo> {
	@Override
	public UserBaseInfo createFromParcel(Parcel parcel) {
		return readUserBaseInfo(parcel);
	}
	
	@Override
	public UserBaseInfo[] newArray(int i) {
		return newUserBaseInfoArray(i);
	}
	
	final public UserBaseInfo readUserBaseInfo(Parcel parcel) {
		return new UserBaseInfo(parcel);
	}
	
	public UserBaseInfo[] newUserBaseInfoArray(int i) {
		return new UserBaseInfo[i];
	}
	
}

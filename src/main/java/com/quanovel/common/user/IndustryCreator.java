/*
 * Factory through which Parcelable rebuilds Industry objects, such as the list_industry entries of
 * UserInfo, by passing the parcel to the Industry Parcel constructor and allocating arrays of the
 * requested length.
 */
package com.quanovel.common.user;

import android.os.Parcel;
import android.os.Parcelable;

final class IndustryCreator implements Parcelable.Creator<Industry> {
	@Override
	public Industry createFromParcel(Parcel parcel) {
		return readIndustry(parcel);
	}
	
	@Override
	public Industry[] newArray(int i) {
		return newIndustryArray(i);
	}
	
	final public Industry readIndustry(Parcel parcel) {
		return new Industry(parcel);
	}
	
	public Industry[] newIndustryArray(int i) {
		return new Industry[i];
	}
	
}

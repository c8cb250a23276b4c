/*
 * Rebuilds MyRate objects through the protected MyRate Parcel constructor and allocates MyRate
 * arrays of the requested length for the Parcelable mechanism.
 */
package com.quanovel.common.user;

import android.os.Parcel;
import android.os.Parcelable;

final class MyRateCreator implements Parcelable.Creator<MyRate> {
	@Override
	public MyRate createFromParcel(Parcel parcel) {
		return readMyRate(parcel);
	}
	
	@Override
	public MyRate[] newArray(int i) {
		return newMyRateArray(i);
	}
	
	final public MyRate readMyRate(Parcel parcel) {
		return new MyRate(parcel);
	}
	
	public MyRate[] newMyRateArray(int i) {
		return new MyRate[i];
	}
	
}

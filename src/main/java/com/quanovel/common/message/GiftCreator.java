/*
 * Rebuilds Gift objects from a parcel through the protected Gift constructor and allocates Gift
 * arrays of the requested length for the Parcelable mechanism.
 */
package com.quanovel.common.message;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftCreator implements Parcelable.Creator<Gift> {
	@Override
	public Gift createFromParcel(Parcel parcel) {
		return readGift(parcel);
	}
	
	@Override
	public Gift[] newArray(int i) {
		return newGiftArray(i);
	}
	
	final public Gift readGift(Parcel parcel) {
		return new Gift(parcel);
	}
	
	public Gift[] newGiftArray(int i) {
		return new Gift[i];
	}
	
}

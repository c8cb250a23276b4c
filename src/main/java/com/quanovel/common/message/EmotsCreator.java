/*
 * Rebuilds Emots objects for the Parcelable mechanism by passing the parcel to the protected Emots
 * constructor, and allocates Emots arrays of the requested length.
 */
package com.quanovel.common.message;

import android.os.Parcel;
import android.os.Parcelable;

final class EmotsCreator implements Parcelable.Creator<Emots> {
	@Override
	public Emots createFromParcel(Parcel parcel) {
		return readEmots(parcel);
	}
	
	@Override
	public Emots[] newArray(int i) {
		return newEmotsArray(i);
	}
	
	final public Emots readEmots(Parcel parcel) {
		return new Emots(parcel);
	}
	
	public Emots[] newEmotsArray(int i) {
		return new Emots[i];
	}
	
}

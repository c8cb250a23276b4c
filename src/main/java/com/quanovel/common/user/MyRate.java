/*
 * Holds one dated rate sample for a uid, all four values as strings, parcelled in the order day,
 * uid, net_value, rate. UserInfo keeps lists of these for its monthly rate series and rebuilds
 * them through CREATOR.
 */
package com.quanovel.common.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

public class MyRate implements Parcelable, JsonInterface {
	
	public String day;
	
	public String uid;
	
	public String net_value;
	
	public String rate;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.day);
		dest.writeString(this.uid);
		dest.writeString(this.net_value);
		dest.writeString(this.rate);
	}
	
	public MyRate() {
	}
	
	/**
	 * Reads in the same order writeToParcel writes; the public no-argument constructor leaves all
	 * four fields null.
	 */
	protected MyRate(Parcel in) {
		this.day = in.readString();
		this.uid = in.readString();
		this.net_value = in.readString();
		this.rate = in.readString();
	}
	
	public static final Parcelable.Creator<MyRate> CREATOR = new MyRateCreator();
	
}

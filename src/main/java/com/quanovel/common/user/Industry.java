/*
 * Holds a name and a percent, both kept as strings, and carries them across a Parcel in a fixed
 * order.
 */
package com.quanovel.common.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

/**
 * One entry of a user's industry distribution (UserInfo.list_industry, 行业分布).
 */
public class Industry implements Parcelable, JsonInterface {
	public String name;
	public String percent;

	public Industry() {
	}

	/**
	 * This constructor is package-private, so only code in this package, such as the CREATOR, can
	 * call it. It reads name and then percent, matching writeToParcel.
	 */
	Industry(Parcel in) {
		name = in.readString();
		percent = in.readString();
	}

	/**
	 * Android rebuilds Parcelable objects through a public static field named CREATOR.
	 */
	public static final Creator<Industry> CREATOR = new IndustryCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(percent);
	}
}

/*
 * Rebuilds MessageMenuInfo from a parcel by creating an empty instance and assigning each field
 * directly, because that class has no Parcel constructor.
 */
package com.quanovel.common.message;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageMenuInfoCreator implements Parcelable.Creator<MessageMenuInfo> {
	@Override
	public MessageMenuInfo createFromParcel(Parcel parcel) {
		return readMessageMenuInfo(parcel);
	}
	
	@Override
	public MessageMenuInfo[] newArray(int i) {
		return newMessageMenuInfoArray(i);
	}
	
	final public MessageMenuInfo readMessageMenuInfo(Parcel parcel) {
		// The seven reads mirror MessageMenuInfo.writeToParcel: id, title, icon, unread_cnt,
		// last_title, last_addtime, then state.
		MessageMenuInfo messageMenuInfo = new MessageMenuInfo();
		messageMenuInfo.id = parcel.readInt();
		messageMenuInfo.title = parcel.readString();
		messageMenuInfo.icon = parcel.readString();
		messageMenuInfo.unread_cnt = parcel.readInt();
		messageMenuInfo.last_title = parcel.readString();
		messageMenuInfo.last_addtime = parcel.readString();
		messageMenuInfo.state = parcel.readInt();
		return messageMenuInfo;
	}
	
	public MessageMenuInfo[] newMessageMenuInfoArray(int i) {
		return new MessageMenuInfo[i];
	}
	
}

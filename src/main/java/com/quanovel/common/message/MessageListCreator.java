/*
 * Rebuilds MessageList objects by calling the protected MessageList constructor, which also reads
 * the nested message list, and allocates MessageList arrays of the requested size.
 */
package com.quanovel.common.message;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageListCreator implements Parcelable.Creator<MessageList> {
	@Override
	public MessageList createFromParcel(Parcel parcel) {
		return readMessageList(parcel);
	}
	
	@Override
	public MessageList[] newArray(int i) {
		return newMessageListArray(i);
	}
	
	final public MessageList readMessageList(Parcel parcel) {
		return new MessageList(parcel);
	}
	
	public MessageList[] newMessageListArray(int i) {
		return new MessageList[i];
	}
	
}

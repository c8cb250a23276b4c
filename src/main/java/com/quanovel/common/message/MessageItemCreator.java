/*
 * Supplies the Parcelable factory for MessageItem, which MessageList also reaches through
 * MessageItem.CREATOR when rebuilding its typed list; each item is read by the protected
 * MessageItem constructor.
 */
package com.quanovel.common.message;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageItemCreator implements Parcelable.Creator<MessageItem> {
	@Override
	public MessageItem createFromParcel(Parcel parcel) {
		return readMessageItem(parcel);
	}
	
	@Override
	public MessageItem[] newArray(int i) {
		return newMessageItemArray(i);
	}
	
	final public MessageItem readMessageItem(Parcel parcel) {
		return new MessageItem(parcel);
	}
	
	public MessageItem[] newMessageItemArray(int i) {
		return new MessageItem[i];
	}
	
}

/*
 * Wraps a count and a list of MessageItem for parcelling; cnt is stored beside the list and is not
 * derived from its size. The list is written after cnt and read back in that same order.
 */
package com.quanovel.common.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class MessageList implements Parcelable, JsonInterface {
	
	public int cnt;
	
	public List<MessageItem> messages = new ArrayList<MessageItem>();
	
	protected MessageList(Parcel in) {
		cnt = in.readInt();
		messages = in.createTypedArrayList(MessageItem.CREATOR);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cnt);
		dest.writeTypedList(messages);
	}
	
	public static final Creator<MessageList> CREATOR = new MessageListCreator();
}

/*
 * Models one inbox message with sender details, a receive status and a take_type that marks it as
 * stock- or strategy-related. Thirteen fields are parcelled in one order shared by the constructor
 * and writeToParcel, and the string from toString drives both ordering and hashing.
 */
package com.quanovel.common.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.quanovel.library.json.JsonInterface;

public class MessageItem implements Parcelable, JsonInterface, Comparable<MessageItem> {
	
	/**
	 * Values expected in status; nothing in this class checks or converts them.
	 */
	public static final int STATUS_UNRECEIVED = 0;
	
	public static final int STATUS_RECEIVED = 1;
	
	public int id;
	
	public String title;
	
	public String content;
	
	public int status;
	
	public String strtime;
	
	public String addtime;
	
	public String avator;
	
	public String from_nickname;
	
	public String from_avatar128;
	
	public int from_vip;
	
	public int from_uid;
	
	public String dataid;
	
	public int take_type;
	
	protected MessageItem(Parcel in) {
		id = in.readInt();
		title = in.readString();
		content = in.readString();
		status = in.readInt();
		strtime = in.readString();
		addtime = in.readString();
		avator = in.readString();
		from_nickname = in.readString();
		from_avatar128 = in.readString();
		from_vip = in.readInt();
		from_uid = in.readInt();
		dataid = in.readString();
		take_type = in.readInt();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeInt(status);
		dest.writeString(strtime);
		dest.writeString(addtime);
		dest.writeString(avator);
		dest.writeString(from_nickname);
		dest.writeString(from_avatar128);
		dest.writeInt(from_vip);
		dest.writeInt(from_uid);
		dest.writeString(dataid);
		dest.writeInt(take_type);
	}
	
	@Override
	public int compareTo(@NonNull MessageItem o) {
		// Compares the text "id.title => content", so ids order as strings: 12 sorts before 3
		// because '1' precedes '3'.
		return toString().compareTo(o.toString());
	}
	
	@Override
	public String toString() {
		return id + "." + title + " => " + content;
	}
	
	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}
	
	/**
	 * take_type 0 means stock and 1 means strategy; any other value makes both checks return
	 * false.
	 */
	public boolean isStock() {
		return take_type == 0;
	}
	
	public boolean isStrategy() {
		return take_type == 1;
	}
	
	/**
	 * Only the exact value 1 counts as VIP; 2 or any other number returns false.
	 */
	public boolean isVip() {
		return from_vip == 1;
	}
	
	public static final Creator<MessageItem> CREATOR = new MessageItemCreator();
}

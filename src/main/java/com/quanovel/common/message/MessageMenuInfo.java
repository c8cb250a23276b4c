/*
 * Describes one message menu entry: title, icon, unread count, latest message summary and a state
 * holding one of the three constants. Equality and hashCode depend only on id, so two entries with
 * the same id are equal even when their counts differ, while sorting goes by title. It has no
 * Parcel constructor; MessageMenuInfoCreator fills a fresh instance itself in the order
 * writeToParcel uses.
 */
package com.quanovel.common.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.quanovel.library.json.JsonInterface;

public class MessageMenuInfo implements Parcelable, JsonInterface, Comparable<MessageMenuInfo> {
	
	public static final int STATE_INVITE = 0;
	
	public static final int STATE_ADD = 1;
	
	public static final int STATE_ADDED = 2;
	
	public @interface StateDef {
	}
	
	public int id;
	
	public String title;
	
	public String icon;
	
	public int unread_cnt; // 未读消息数
	
	public String last_title; // 最新一条的标题
	
	public String last_addtime; // 最新一条的时间
	
	@StateDef
	public int state;
	
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		} else if (!(o instanceof MessageMenuInfo)) {
			return false;
		} else {
			MessageMenuInfo user = (MessageMenuInfo)o;
			if (id != user.id) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		return id;
	}
	
	@Override
	public int compareTo(@NonNull MessageMenuInfo another) {
		return title.compareTo(another.title);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(icon);
		dest.writeInt(unread_cnt);
		dest.writeString(last_title);
		dest.writeString(last_addtime);
		dest.writeInt(state);
	}
	
	public static final Creator<MessageMenuInfo> CREATOR = new MessageMenuInfoCreator();
}

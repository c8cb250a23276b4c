/*
 * Carries one gift record from one uid to another, with the sender's display data and an embedded
 * Emots. Parcelling writes and reads thirteen fields in a fixed order, and the Emots is nested
 * through its own CREATOR. Ordering and hashing both use the toString text built from id, sender
 * nickname and content.
 */
package com.quanovel.common.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.quanovel.library.json.JsonInterface;

public class Gift implements Parcelable, JsonInterface, Comparable<Gift> {
	
	public int id;
	
	public int uid_from;
	
	public int uid_to;
	
	public int coin;
	
	public String content;
	
	public int emots_id;
	
	public int status;
	
	public String addtime;
	
	public String uptime;
	
	public String from_nickname;
	
	public String from_avatar128;
	
	public int from_vip;
	
	public Emots emots;
	
	protected Gift(Parcel in) {
		id = in.readInt();
		uid_from = in.readInt();
		uid_to = in.readInt();
		coin = in.readInt();
		content = in.readString();
		emots_id = in.readInt();
		status = in.readInt();
		addtime = in.readString();
		uptime = in.readString();
		from_nickname = in.readString();
		from_avatar128 = in.readString();
		from_vip = in.readInt();
		// Uses the Emots class loader so the nested Parcelable's CREATOR can be found; this read
		// stays last to match writeParcelable at the end of writeToParcel.
		emots = in.readParcelable(Emots.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(uid_from);
		dest.writeInt(uid_to);
		dest.writeInt(coin);
		dest.writeString(content);
		dest.writeInt(emots_id);
		dest.writeInt(status);
		dest.writeString(addtime);
		dest.writeString(uptime);
		dest.writeString(from_nickname);
		dest.writeString(from_avatar128);
		dest.writeInt(from_vip);
		dest.writeParcelable(emots, flags);
	}
	
	@Override
	public int compareTo(@NonNull Gift o) {
		return this.toString().compareTo(o.toString());
	}
	
	@Override
	public String toString() {
		// Example: id 7 with from_nickname "n1" and content "hi" gives "Gift.7.from.n1 => hi", the
		// key that compareTo and hashCode use.
		return "Gift." + id + ".from." + from_nickname + " => " + content;
	}
	
	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}
	
	public static final Creator<Gift> CREATOR = new GiftCreator();
}

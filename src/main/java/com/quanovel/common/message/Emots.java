/*
 * Holds one emoticon record that is parcelled field by field and ordered, hashed and printed
 * through one string built from id, title and content. The Parcel constructor and writeToParcel
 * must keep the same six-field order, and CREATOR hands reconstruction to EmotsCreator.
 */
package com.quanovel.common.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.quanovel.library.json.JsonInterface;

public class Emots implements Parcelable, JsonInterface, Comparable<Emots> {
	
	public int id;
	
	public String coin;
	
	public String icon2;
	
	public String icon_url;
	
	public String title;
	
	public String content;
	
	protected Emots(Parcel in) {
		id = in.readInt();
		coin = in.readString();
		icon2 = in.readString();
		icon_url = in.readString();
		title = in.readString();
		content = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(coin);
		dest.writeString(icon2);
		dest.writeString(icon_url);
		dest.writeString(title);
		dest.writeString(content);
	}
	
	@Override
	public int compareTo(@NonNull Emots o) {
		// Ordering is by the toString text, not by numeric id, so id 10 ("Emots.10...") sorts
		// before id 9 ("Emots.9...").
		return this.toString().compareTo(o.toString());
	}
	
	@Override
	public String toString() {
		return "Emots." + id + "." + title + " => " + content;
	}
	
	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}
	
	public static final Creator<Emots> CREATOR = new EmotsCreator();
}

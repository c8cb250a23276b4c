/*
 * Holds a shorter user profile than UserInfo, with every value, including flags such as vip and
 * is_friends, kept as a string. The Parcel constructor and writeToParcel handle the fourteen
 * fields in one shared order, which puts type before status although the fields are declared the
 * other way round. Any change must keep both methods in step; CREATOR delegates to
 * UserBaseInfoCreator.
 */
package com.quanovel.common.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

public class UserBaseInfo implements Parcelable, JsonInterface {
	
	/**
	 * uid : "用户ID",
	 */
	public String uid;
	
	/**
	 * nickname : "用户昵称",
	 */
	public String nickname;
	
	/**
	 * mobile : "用户手机",
	 */
	public String mobile;
	
	/**
	 * sex : "用户性别",
	 */
	public String sex;
	
	/**
	 * avatar128 : "用户头像",
	 */
	public String avatar128;
	
	/**
	 * signature : "签名",
	 */
	public String signature;
	
	/**
	 * market_coin : "合计市值"
	 */
	public String market_coin;
	
	public String pop;
	
	/**
	 * "vip": "1",
	 */
	public String vip;
	
	/**
	 * "status": "状态"
	 */
	public String status;
	
	/**
	 * "type": "类型"
	 */
	public String type;
	
	/**
	 * "is_friends": "是否我的好友",0：不是，1：是
	 */
	public String is_friends;
	
	public String new_gift_isget;
	
	/**
	 * 未读的礼物消息
	 */
	public String new_gift_isread;
	
	protected UserBaseInfo(Parcel in) {
		uid = in.readString();
		nickname = in.readString();
		mobile = in.readString();
		sex = in.readString();
		avatar128 = in.readString();
		signature = in.readString();
		market_coin = in.readString();
		pop = in.readString();
		vip = in.readString();
		// type is read before status to match writeToParcel; swapping only one side would exchange
		// the two values on every round trip.
		type = in.readString();
		status = in.readString();
		is_friends = in.readString();
		new_gift_isget = in.readString();
		new_gift_isread = in.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uid);
		dest.writeString(nickname);
		dest.writeString(mobile);
		dest.writeString(sex);
		dest.writeString(avatar128);
		dest.writeString(signature);
		dest.writeString(market_coin);
		dest.writeString(pop);
		dest.writeString(vip);
		dest.writeString(type);
		dest.writeString(status);
		dest.writeString(is_friends);
		dest.writeString(new_gift_isget);
		dest.writeString(new_gift_isread);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Creator<UserBaseInfo> CREATOR = new UserBaseInfoCreator();
}

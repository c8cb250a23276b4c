/*
 * Holds a full user profile: contact and avatar fields, friend and VIP flags, rate summaries, and
 * lists of stocks, strategies, industries and rate samples. The Parcel constructor and
 * writeToParcel move 32 values in one fixed order, with the five lists nested through their own
 * CREATORs after the scalar strings and selected packed into a byte. Identity goes by uid, or by
 * mobile when neither side has a uid, sorting goes by label, and the display name falls back to
 * contactName.
 */
package com.quanovel.common.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quanovel.common.data.Ploy;
import com.quanovel.common.data.Stock;
import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Parcelable, JsonInterface, Comparable<UserInfo> {
	
	/**
	 * Values assigned to state; the StateDef annotation marks that field but enforces no range.
	 */
	public static final int STATE_INVITE = 0;
	
	public static final int STATE_ADD = 1;
	
	public static final int STATE_ADDED = 2;
	
	public @interface StateDef {
	
	}
	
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
	 * avatar32 : "用户头像",
	 */
	public String avatar32;
	
	/**
	 * avatar64 : "用户头像",
	 */
	public String avatar64;
	
	/**
	 * avatar128 : "用户头像",
	 */
	public String avatar128;
	
	/**
	 * avatar256 : "用户头像",
	 */
	public String avatar256;
	
	/**
	 * avatar512 : "用户头像",
	 */
	public String avatar512;
	
	/**
	 * signature : "签名",
	 */
	public String signature;
	
	/**
	 * market_coin : "合计市值"
	 */
	public String market_coin;
	
	/**
	 * pop : "人气值"
	 */
	public String pop;
	
	/**
	 * vip : "1"
	 */
	public String vip;
	
	/**
	 * is_friends : "是否是我的好友",0:不是, 1:是
	 */
	public int is_friends;
	
	/**
	 * cnt_friends : "好友个数"
	 */
	public int cnt_friends;
	
	/**
	 * cnt_plan : "策略数"
	 */
	public String cnt_plan;
	
	/**
	 * cnt_stock : "占比数"
	 */
	public String cnt_stock;
	
	/**
	 * 总收益率
	 */
	public String all_rate = "0";
	
	/**
	 * 日均收益率
	 */
	public String all_rate_day = "0";
	
	/**
	 * 人气值
	 */
	public String sum_pop;
	
	/**
	 * 个股列表
	 */
	public List<Stock> list_stock = new ArrayList<Stock>();
	
	/**
	 * 策略列表
	 */
	public List<Ploy> list_plan = new ArrayList<Ploy>();
	
	/**
	 * 行业分布
	 */
	public List<Industry> list_industry = new ArrayList<Industry>();
	
	/**
	 * 月化收益
	 */
	public String month_my_rate = "0";
	
	/**
	 * 月化收益对比
	 */
	public String month_my_rate_name;
	
	/**
	 * 上证月化收益
	 */
	public String month_idx_rate = "0";
	
	/**
	 * 上证月化收益对比
	 */
	public String month_idx_rate_name;
	
	/**
	 * 月化收益数据
	 */
	public List<MyRate> month_my_rate_list = new ArrayList<MyRate>();
	
	/**
	 * 上证月化收益数据
	 */
	public List<MyRate> month_idx_rate_list = new ArrayList<MyRate>();
	
	/**
	 * 分组标签
	 */
	public String label;
	
	/**
	 * 联系人名称
	 */
	public String contactName;
	
	public boolean selected;
	
	@StateDef
	public int state;
	
	public String getNickname() {
		// A null or empty nickname falls back to contactName, e.g. nickname "" with contactName
		// "c1" returns "c1"; contactName itself may also be null.
		return (nickname == null || nickname.length() < 1) ? contactName : nickname;
	}
	
	/**
	 * Keeps field defaults, rate strings "0" and empty lists, whereas the Parcel constructor
	 * replaces them with whatever was written, including null.
	 */
	public UserInfo() {
		
	}
	
	protected UserInfo(Parcel in) {
		uid = in.readString();
		nickname = in.readString();
		mobile = in.readString();
		sex = in.readString();
		avatar32 = in.readString();
		avatar64 = in.readString();
		avatar128 = in.readString();
		avatar256 = in.readString();
		avatar512 = in.readString();
		signature = in.readString();
		market_coin = in.readString();
		pop = in.readString();
		vip = in.readString();
		is_friends = in.readInt();
		cnt_friends = in.readInt();
		cnt_plan = in.readString();
		cnt_stock = in.readString();
		all_rate = in.readString();
		all_rate_day = in.readString();
		month_my_rate = in.readString();
		month_my_rate_name = in.readString();
		month_idx_rate = in.readString();
		month_idx_rate_name = in.readString();
		// Lists are read after the scalar strings in the written order: stocks, plans, industries,
		// then own-rate and index-rate samples, each through its element type's CREATOR.
		list_stock = in.createTypedArrayList(Stock.CREATOR);
		list_plan = in.createTypedArrayList(Ploy.CREATOR);
		list_industry = in.createTypedArrayList(Industry.CREATOR);
		month_my_rate_list = in.createTypedArrayList(MyRate.CREATOR);
		month_idx_rate_list = in.createTypedArrayList(MyRate.CREATOR);
		label = in.readString();
		contactName = in.readString();
		selected = in.readByte() != 0;
		state = in.readInt();
	}
	
	public boolean isVip() {
		// vip must be null or an integer string: "1" yields true, "0" false, and null false
		// without parsing.
		return vip != null && Integer.parseInt(vip) == 1;
	}
	
	public boolean isMyFriend() {
		// Only the value 1 counts as a friend.
		return is_friends == 1;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		} else if (!(o instanceof UserInfo)) {
			return false;
		} else {
			UserInfo user = (UserInfo)o;
			// Matches on uid when either side has one, otherwise on mobile; users without a uid are
			// compared by phone number.
			if (uid != null || user.uid != null) {
				return TextUtils.equals(uid, user.uid);
			} else {
				return TextUtils.equals(mobile, user.mobile);
			}
		}
	}
	
	@Override
	public int hashCode() {
		// Follows equals by hashing uid when present, otherwise mobile, so two users without uid
		// but with the same mobile get the same hash.
		return uid != null ? uid.hashCode() : mobile.hashCode();
	}
	
	@Override
	public int compareTo(@NonNull UserInfo another) {
		// Sorts by label with String.compareTo, so the order is case-sensitive and both labels
		// must be set.
		return label.compareTo(another.label);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uid);
		dest.writeString(nickname);
		dest.writeString(mobile);
		dest.writeString(sex);
		dest.writeString(avatar32);
		dest.writeString(avatar64);
		dest.writeString(avatar128);
		dest.writeString(avatar256);
		dest.writeString(avatar512);
		dest.writeString(signature);
		dest.writeString(market_coin);
		dest.writeString(pop);
		dest.writeString(vip);
		dest.writeInt(is_friends);
		dest.writeInt(cnt_friends);
		dest.writeString(cnt_plan);
		dest.writeString(cnt_stock);
		dest.writeString(all_rate);
		dest.writeString(all_rate_day);
		dest.writeString(month_my_rate);
		dest.writeString(month_my_rate_name);
		dest.writeString(month_idx_rate);
		dest.writeString(month_idx_rate_name);
		dest.writeTypedList(list_stock);
		dest.writeTypedList(list_plan);
		dest.writeTypedList(list_industry);
		dest.writeTypedList(month_my_rate_list);
		dest.writeTypedList(month_idx_rate_list);
		dest.writeString(label);
		dest.writeString(contactName);
		// Stored as 1 or 0; the Parcel constructor reads any non-zero byte back as true.
		dest.writeByte(selected ? (byte)1 : (byte)0);
		dest.writeInt(state);
	}
	
	public static final Creator<UserInfo> CREATOR = new UserInfoCreator();
}

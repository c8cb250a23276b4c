/*
 * Holds a friend-request sender's profile fields and carries them through Parcels and JSON.
 * writeToParcel and the Parcel constructor must keep the same field order, six strings and then
 * the vip int, or values land in the wrong fields.
 */
package com.quanovel.xgg.friend;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

public class InviteInfo implements Parcelable, JsonInterface {
    public static final Creator<InviteInfo> CREATOR = new InviteInfoCreator();
    public String uid;
    public String nickname;
    public String mobile;
    public String sex;
    public String avatar128;
    public String signature;
    public int vip;

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.nickname);
        dest.writeString(this.mobile);
        dest.writeString(this.sex);
        dest.writeString(this.avatar128);
        dest.writeString(this.signature);
        dest.writeInt(this.vip);
    }

    public InviteInfo() {
    }

    protected InviteInfo(Parcel in) {
        this.uid = in.readString();
        this.nickname = in.readString();
        this.mobile = in.readString();
        this.sex = in.readString();
        this.avatar128 = in.readString();
        this.signature = in.readString();
        this.vip = in.readInt();
    }
}

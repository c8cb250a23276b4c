/*
 * Holds a record of six string fields plus a nested InviteInfo, filled from JSON through
 * JsonInterface and passed between components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the fields in the same order.
 */
package com.quanovel.xgg.friend;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

public class ReceiveInfo implements Parcelable, JsonInterface {
    public String id;
    public String invite_uid;
    public String friends_uid;
    public String status;
    public String settime;
    public String addtime;
    /**
     * Starts as an empty InviteInfo so a fresh instance has a non-null value; after unparceling it
     * is whatever was written, null included.
     */
    public InviteInfo invite_info = new InviteInfo();

    public ReceiveInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one but not
     * the other makes every later field read the wrong value.
     */
    protected ReceiveInfo(Parcel in) {
        id = in.readString();
        invite_uid = in.readString();
        friends_uid = in.readString();
        status = in.readString();
        settime = in.readString();
        addtime = in.readString();
        invite_info = in.readParcelable(InviteInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(invite_uid);
        dest.writeString(friends_uid);
        dest.writeString(status);
        dest.writeString(settime);
        dest.writeString(addtime);
        dest.writeParcelable(invite_info, flags);
    }

    /**
     * The Parcelable system finds this static CREATOR to rebuild instances; newArray must return
     * an array of the requested size.
     */
    public static final Creator<ReceiveInfo> CREATOR = new Creator<ReceiveInfo>() {
        @Override
        public ReceiveInfo createFromParcel(Parcel in) {
            return new ReceiveInfo(in);
        }

        @Override
        public ReceiveInfo[] newArray(int size) {
            return new ReceiveInfo[size];
        }
    };
}

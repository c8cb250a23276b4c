package com.quanovel.xgg.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.common.user.UserBaseInfo;
import com.quanovel.library.json.JsonInterface;

/**
 * What the extra settings screen shows of a friend: the friend's base info and the note name
 * the signed-in user gave them.
 */
public class UserExtraInfo implements Parcelable, JsonInterface {

    public UserBaseInfo base_info;

    public String notes_name;

    public UserExtraInfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing the order on one side
     * without the other makes the parcel read back wrong.
     */
    UserExtraInfo(Parcel in) {
        base_info = in.readParcelable(UserBaseInfo.class.getClassLoader());
        notes_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(base_info, flags);
        dest.writeString(notes_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances from a parcel; this is what lets the info travel in an Intent or Bundle.
     */
    public static final Creator<UserExtraInfo> CREATOR = new UserExtraInfoCreator();
}

/*
 * Holds one detail response: a date and a list of DragonTigerDetailListData sections. It is
 * parcelled as the date and then the typed list, and reading it back replaces the default empty
 * list with the result of createTypedArrayList.
 */
package com.quanovel.xgg.dragontiger.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class DragonTigerDetailData implements Parcelable, JsonInterface {

    public String date;
    public List<DragonTigerDetailListData> list = new ArrayList<>();

    protected DragonTigerDetailData(Parcel in) {
        date = in.readString();
        list = in.createTypedArrayList(DragonTigerDetailListData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DragonTigerDetailData> CREATOR = new DragonTigerDetailDataCreator();
}

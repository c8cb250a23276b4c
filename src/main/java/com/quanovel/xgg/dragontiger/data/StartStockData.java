/*
 * Top-level item-list response: a date and a list of SecurityType groups, which
 * DragonTigerItemCallback stores on the item activity. It parcels the list before the date, and
 * the Parcel constructor reads them in the same list-then-date order.
 */
package com.quanovel.xgg.dragontiger.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class StartStockData implements Parcelable, JsonInterface {

    public String date;
    public List<SecurityType> list = new ArrayList<>();

    protected StartStockData(Parcel in) {
        list = in.createTypedArrayList(SecurityType.CREATOR);
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StartStockData> CREATOR = new StartStockDataCreator();
}

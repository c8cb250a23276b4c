/*
 * Groups one titled section of detail data: a list b and a list s of DragonTigerBuyIn entries,
 * plus sum_buy, sum_sell and sum_net_buy as strings. It parcels the title, b, the three sums and s
 * in that order. The Parcel constructor reads them back in the same order and uses
 * DragonTigerBuyIn.CREATOR to rebuild each list.
 */
package com.quanovel.xgg.dragontiger.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class DragonTigerDetailListData implements Parcelable, JsonInterface {
    public String title;
    public List<DragonTigerBuyIn> b = new ArrayList<>();
    public String sum_buy;
    public String sum_sell;
    public String sum_net_buy;
    public List<DragonTigerBuyIn> s = new ArrayList<>();

    protected DragonTigerDetailListData(Parcel in) {
        title = in.readString();
        b = in.createTypedArrayList(DragonTigerBuyIn.CREATOR);
        sum_buy = in.readString();
        sum_sell = in.readString();
        sum_net_buy = in.readString();
        s = in.createTypedArrayList(DragonTigerBuyIn.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(b);
        dest.writeString(sum_buy);
        dest.writeString(sum_sell);
        dest.writeString(sum_net_buy);
        dest.writeTypedList(s);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DragonTigerDetailListData> CREATOR = new DragonTigerDetailListDataCreator();
}

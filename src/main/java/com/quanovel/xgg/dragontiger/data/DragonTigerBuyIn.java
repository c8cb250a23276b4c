/*
 * Holds one entry of the b or s list in a detail section. It is filled from JSON through
 * JsonInterface and passed between components as a Parcelable. CREATOR delegates to
 * DragonTigerBuyInCreator, which calls the protected Parcel constructor.
 */
package com.quanovel.xgg.dragontiger.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

public class DragonTigerBuyIn implements Parcelable, JsonInterface {

    public String sell;
    /**
     * index is the only int field, so it is written with writeInt and read with readInt.
     */
    public int index;
    public String buy;
    public String close;
    public String change_pct;
    public String pos;
    public String ctype;
    public String sell_pct;
    public String code;
    public String net_buy;
    public String t;
    public String cname;
    public String date;
    public String org;
    public String ct;
    public String market;
    public String buy_pct;

    /**
     * The reads must match writeToParcel field for field. Adding, removing or reordering a field
     * on one side only shifts every later read, which mixes up values or misreads the int.
     */
    protected DragonTigerBuyIn(Parcel in) {
        sell = in.readString();
        index = in.readInt();
        buy = in.readString();
        close = in.readString();
        change_pct = in.readString();
        pos = in.readString();
        ctype = in.readString();
        sell_pct = in.readString();
        code = in.readString();
        net_buy = in.readString();
        t = in.readString();
        cname = in.readString();
        date = in.readString();
        org = in.readString();
        ct = in.readString();
        market = in.readString();
        buy_pct = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sell);
        dest.writeInt(index);
        dest.writeString(buy);
        dest.writeString(close);
        dest.writeString(change_pct);
        dest.writeString(pos);
        dest.writeString(ctype);
        dest.writeString(sell_pct);
        dest.writeString(code);
        dest.writeString(net_buy);
        dest.writeString(t);
        dest.writeString(cname);
        dest.writeString(date);
        dest.writeString(org);
        dest.writeString(ct);
        dest.writeString(market);
        dest.writeString(buy_pct);
    }

    @Override
    public int describeContents() {
        // 0 because the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<DragonTigerBuyIn> CREATOR = new DragonTigerBuyInCreator();
}

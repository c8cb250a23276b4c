/*
 * One row of the item list, with six string fields, including ctype, which
 * SecurityTypeSectionCallback compares to split rows into sections. It parcels the six strings in
 * field order, and the Parcel constructor reads them back in that same order.
 */
package com.quanovel.xgg.dragontiger.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

public class Security implements Parcelable, JsonInterface {

    public String change_pct;
    public String market;
    public String code;
    public String ctype;
    public String cname;
    public String close;

    protected Security(Parcel in) {
        change_pct = in.readString();
        market = in.readString();
        code = in.readString();
        ctype = in.readString();
        cname = in.readString();
        close = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(change_pct);
        dest.writeString(market);
        dest.writeString(code);
        dest.writeString(ctype);
        dest.writeString(cname);
        dest.writeString(close);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Security> CREATOR = new SecurityCreator();
}

/*
 * Rebuilds a Ploy from a Parcel field by field, and createFromParcel and newArray forward to the
 * typed parseFromParcel and allocateArray. A Parcel carries no field names, so the reads must keep
 * the exact type and order the writing side used.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PloyCreator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.allocateArray(size);
    }

    /**
     * Starts from a no-arg Ploy; most fields are read as strings, status and order_num as ints,
     * and the lists use their element types' class loaders.
     */
    public Ploy parseFromParcel(Parcel parcel) {
        Ploy ploy = new Ploy();
        ploy.id = parcel.readString();
        ploy.title = parcel.readString();
        ploy.conditions = parcel.readString();
        ploy.uid = parcel.readString();
        ploy.desc = parcel.readString();
        ploy.stock_num = parcel.readString();
        ploy.profit_percent = parcel.readString();
        ploy.profit_high = parcel.readString();
        ploy.tbl_profit_high = parcel.readString();
        ploy.profit_low = parcel.readString();
        ploy.tbl_profit_low = parcel.readString();
        ploy.addtime = parcel.readString();
        ploy.is_del = parcel.readString();
        ploy.liveness = parcel.readString();
        ploy.tbl_liveness = parcel.readString();
        ploy.complexity = parcel.readString();
        ploy.tbl_complexity = parcel.readString();
        ploy.dispersion = parcel.readString();
        ploy.tbl_dispersion = parcel.readString();
        ploy.update_at = parcel.readString();
        ploy.status = parcel.readInt();
        ploy.str = parcel.createStringArrayList();
        ploy.nickname = parcel.readString();
        ploy.avatar128 = parcel.readString();
        ploy.rank_str = parcel.readString();
        ploy.time_str = parcel.readString();
        ploy.order_num = parcel.readInt();
        ploy.is_vip = parcel.readString();
        // Stock and PloyEvalData elements are read with their own class loaders so that their
        // Parcelable creators can be found.
        ploy.stock = parcel.readArrayList(Stock.class.getClassLoader());
        ploy.star_num = parcel.readString();
        ploy.tbl_list = parcel.readArrayList(PloyEvalData.class.getClassLoader());
        // trend is one nested Parcelable read last; any read added or moved above it shifts every
        // later field.
        ploy.trend = (PloyTrendData)parcel.readParcelable(PloyTrendData.class.getClassLoader());
        return ploy;
    }

    public Ploy[] allocateArray(int size) {
        return new Ploy[size];
    }
}

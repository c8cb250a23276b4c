/*
 * Subscribed-stock entry that extends Stock with an id, a uid, an unread count, a logo and the
 * latest StockNews. Parceling writes Stock's own fields first, and the constructor reads them
 * first, so the subclass fields always follow the base data.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class StockOrderItem extends Stock {
    public String id;
    public String uid;
    public int cnt_unread;
    public String logo;
    /**
     * Starts as an empty StockNews; after reading a parcel it holds whatever was written,
     * including null.
     */
    public StockNews last_news = new StockNews();

    public StockOrderItem() {
    }

    protected StockOrderItem(Parcel in) {
        // Reads the Stock fields before the subclass fields, the same order as super.writeToParcel
        // below.
        super(in);
        this.id = in.readString();
        this.uid = in.readString();
        this.cnt_unread = in.readInt();
        this.logo = in.readString();
        // readParcelable needs StockNews's class loader to rebuild the nested object that
        // writeParcelable stored with its class name.
        this.last_news = in.readParcelable(StockNews.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeInt(this.cnt_unread);
        dest.writeString(this.logo);
        // writeParcelable records the class name before the data, which is why the read side
        // supplies a class loader.
        dest.writeParcelable(last_news, flags);
    }

    public static final Parcelable.Creator<StockOrderItem> CREATOR = new StockOrderItemCreator();
}

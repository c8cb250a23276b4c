/*
 * Latest-news summary for one subscription source: a name, an int type, an icon string and a
 * nested StockNews. All four are parcelled in declaration order.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

public class StockOrderNews implements Parcelable, JsonInterface {

    public String name;
    public int type;
    public String icon;
    /**
     * Has no default, unlike StockOrderItem's last_news, so it is null until JSON or a parcel sets
     * it; writeParcelable and readParcelable both carry null.
     */
    public StockNews last_news;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.icon);
        dest.writeParcelable(this.last_news, flags);
    }

    public StockOrderNews() {
    }

    protected StockOrderNews(Parcel in) {
        this.name = in.readString();
        this.type = in.readInt();
        this.icon = in.readString();
        // The class loader lets readParcelable rebuild the StockNews that writeParcelable stored
        // with its class name.
        this.last_news = in.readParcelable(StockNews.class.getClassLoader());
    }

    public static final Parcelable.Creator<StockOrderNews> CREATOR = new StockOrderNewsCreator();
}

/*
 * Holds one item with integer ids, text and a coin amount, and converts it into the select-stock
 * types. Parcel writes and reads follow the same order: three ints, two strings, then coin.
 */
package com.quanovel.xgg.home.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;
import com.quanovel.xgg.selectstock.SelectStockCoin;
import com.quanovel.xgg.selectstock.SelectStockItem;

public class FmlsItemData implements Parcelable, JsonInterface {
  public int id, parent_id, top_id;
  public String name, desc;
  public int coin;

  /**
   * Ids become decimal strings, for example parent_id 7 becomes "7". top_id and coin are not
   * carried over.
   */
  public SelectStockItem toSelectStockItem() {
    SelectStockItem item = new SelectStockItem();
    item.id = String.valueOf(id);
    item.parent_id = String.valueOf(parent_id);
    item.name = name;
    item.desc = desc;
    return item;
  }

  public SelectStockCoin toSelectStockCoin() {
    SelectStockCoin coinData = new SelectStockCoin();
    // The discount is always "1" and pay is the coin count as text, so coin 30 gives pay "30".
    coinData.discount = "1";
    coinData.pay = String.valueOf(coin);
    return coinData;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeInt(this.parent_id);
    dest.writeInt(this.top_id);
    dest.writeString(this.name);
    dest.writeString(this.desc);
    dest.writeInt(this.coin);
  }

  public FmlsItemData() {
  }

  protected FmlsItemData(Parcel in) {
    this.id = in.readInt();
    this.parent_id = in.readInt();
    this.top_id = in.readInt();
    this.name = in.readString();
    this.desc = in.readString();
    this.coin = in.readInt();
  }

  public static final Creator<FmlsItemData> CREATOR = new FmlsItemDataCreator();
}

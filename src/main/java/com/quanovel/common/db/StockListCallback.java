/*
 * Saves a downloaded stock list into the stock table and records when the download happened in the
 * given preferences. Parsed data is routed through onSuccess, so both paths behave the same.
 */
package com.quanovel.common.db;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.quanovel.common.data.Stock;
import com.quanovel.library.http.HttpCallback;

import java.util.List;

final class StockListCallback extends HttpCallback<List<Stock>> {
  final SharedPreferences preferences;

  StockListCallback(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  @Override
  public void onParsed(List<Stock> data) {
      onSuccess(data);
  }

  @Override
  public void onSuccess(List<Stock> data) {
    // The timestamp is written before the null check, so a null list still counts as an update
    // attempt; failures write no timestamp.
    preferences.edit().putLong("update_stock_list_time", System.currentTimeMillis())
        .apply();
    if (data != null) {
      StockDatabase.replaceStockList(data, false, false);
    }
  }

  @Override
  public void onFailure(int statusCode, @Nullable String desc, @Nullable Throwable error) {}

  @Override
  protected String getListKey() {
    return "stock";
  }
}

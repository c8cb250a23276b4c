/*
 * Receives a parsed stock list from an HTTP request and saves it into the user-stock table named
 * at construction. Success is reported through a shared one-element array. Failures are ignored,
 * so the flag stays as it was.
 */
package com.quanovel.common.db;

import android.support.annotation.Nullable;

import com.quanovel.common.data.Stock;
import com.quanovel.library.http.HttpCallback;

import java.util.List;

final class NamedStockListCallback extends HttpCallback<List<Stock>> {
  final String tableName;
  /**
   * Shared with the caller so it can see the result; index 0 is set to true only after a non-null
   * list has been saved.
   */
  final boolean[] updated;

  NamedStockListCallback(String tableName, boolean[] updated) {
    this.tableName = tableName;
    this.updated = updated;
  }

  @Override
  public void onParsed(List<Stock> data) {
      onSuccess(data);
  }

  @Override
  public void onSuccess(List<Stock> data) {
    if (data != null) {
      StockDatabase.saveUserStocks(tableName, data, false, false);
      updated[0] = true;
    }
  }

  @Override
  public void onFailure(int statusCode, @Nullable String desc, @Nullable Throwable error) {}

  @Override
  protected String getListKey() {
    return "stock";
  }
}

/*
 * Receives the user's stocks loaded by StockSearchLoader and replaces
 * SearchStockActivity.stockList with them. It then rebinds every row so the added labels match;
 * the error is not checked.
 */
package com.quanovel.xgg.selfstock;

import com.quanovel.common.data.Stock;
import com.quanovel.library.task.SimpleTaskCallback;

import java.util.List;

class StockListCallback extends SimpleTaskCallback<List<Stock>> {

    final SearchStockActivity activity;

    StockListCallback(SearchStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(List<Stock> stocks, Object arg, Throwable error) {
        activity.stockList = stocks;
        activity.adapter.notifyDataSetChanged();
    }

}

/*
 * Handles the stock list HTTP response by merging its prices into the self-selection fragment as
 * soon as the body is parsed. Failures are dropped without any change.
 */
package com.quanovel.xgg.home;

import android.support.annotation.Nullable;

import com.quanovel.common.data.Stock;
import com.quanovel.library.http.HttpCallback;

import java.util.List;

class StockListCallback extends HttpCallback<List<Stock>> {
    final SelfSelectionFragment fragment;

    StockListCallback(SelfSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, @Nullable String msg, @Nullable Throwable error) {
        // ignore
    }

    @Override
    public void onParsed(List<Stock> stocks) {
        applyStocks(stocks);
    }

    @Override
    public void onSuccess(List<Stock> stocks) {
        // onSuccess hands off to onStocksLoaded, which has no body here; all the merging happens
        // in onParsed.
        onStocksLoaded(stocks);
    }

    public void onStocksLoaded(List<Stock> stocks) {
    }

    public void applyStocks(List<Stock> stocks) {
        fragment.mergePrices(stocks);
    }
}

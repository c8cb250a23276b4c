/*
 * Passes fetched stock quotes to HomeFragment.applyStockQuotes from the parsed callback. The
 * success hook is empty and failures are ignored, so the quotes stay as they were on error.
 */
package com.quanovel.xgg.home;

import android.support.annotation.Nullable;

import com.quanovel.common.data.Stock;
import com.quanovel.library.http.HttpCallback;

import java.util.List;

class StockQuotesCallback extends HttpCallback<List<Stock>> {
    final HomeFragment fragment;

    StockQuotesCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParsed(List<Stock> stocks) {
        updateStocks(stocks);
    }

    @Override
    public void onSuccess(List<Stock> stocks) {
        onStocksLoaded(stocks);
    }

    public void onStocksLoaded(List<Stock> list) {
    }

    public void updateStocks(List<Stock> stocks) {
        // Static helper that takes the fragment as an argument instead of being called on it.
        HomeFragment.applyStockQuotes(fragment, stocks);
    }


    @Override
    public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable Throwable throwable) {
    }
}

package com.quanovel.xgg.home;

import android.support.annotation.Nullable;

import com.quanovel.common.data.Stock;
import com.quanovel.library.http.HttpCallback;

import java.util.List;

/**
 * Stock list request callback. Only parsed results update the fragment; success and failure do
 * nothing.
 */
class StockListCallback2 extends HttpCallback {
    final HomeFragment fragment;

    StockListCallback2(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParsed(Object object) {
        // Unchecked cast: the request must be set up to parse into a list of Stock.
        List<Stock> stocks = (List<Stock>) object;
        updateStocks(stocks);
    }

    @Override
    public void onSuccess(Object object) {
        List<Stock> stocks = (List<Stock>) object;
        onStocksLoaded(stocks);
    }

    /**
     * Empty hook. A successful load alone does not update the fragment.
     */
    public void onStocksLoaded(List<Stock> list) {
    }

    public void updateStocks(List<Stock> stocks) {
        fragment.onStocksUpdated(stocks);
    }


    @Override
    public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable Throwable throwable) {
    }
}

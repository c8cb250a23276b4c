/*
 * Passes the loaded stock list to the fragment's onDataLoaded, with true, when the load task
 * finishes. extra and error are not read, so the result is passed on even when error is set.
 */
package com.quanovel.xgg.home;

import com.quanovel.common.data.Stock;
import com.quanovel.library.task.SimpleTaskCallback;

import java.util.List;

class StockLoadCallback extends SimpleTaskCallback<List<Stock>> {
    final SelfSelectionFragment fragment;

    StockLoadCallback(SelfSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished(List<Stock> result, Object extra, Throwable error) {
        fragment.onDataLoaded(result, true);
    }
}

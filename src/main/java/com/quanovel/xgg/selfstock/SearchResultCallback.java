/*
 * Passes the search results and the task's extra argument, cast to Boolean, on to
 * SearchStockActivity.updateResults; the error parameter is not consulted.
 */
package com.quanovel.xgg.selfstock;

import com.quanovel.common.data.Stock;
import com.quanovel.library.task.SimpleTaskCallback;

import java.util.List;

class SearchResultCallback extends SimpleTaskCallback<List<Stock>> {

    final SearchStockActivity activity;

    SearchResultCallback(SearchStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(List<Stock> result, Object arg, Throwable error) {
        activity.updateResults(result, (Boolean) arg);
    }

}

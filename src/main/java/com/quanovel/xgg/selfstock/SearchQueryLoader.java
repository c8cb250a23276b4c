/*
 * Background loader for the stock search box. An empty query returns the view history, and any
 * other query searches the stock database with no result limit.
 */
package com.quanovel.xgg.selfstock;

import android.text.TextUtils;

import com.quanovel.common.data.Stock;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.library.task.Loader;
import com.quanovel.library.task.TaskResult;

import java.util.List;

class SearchQueryLoader implements Loader<String, List<Stock>> {

    final SearchStockActivity activity;

    SearchQueryLoader(SearchStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public TaskResult<List<Stock>> load(String query) {
        try {
            // An interrupt during this 150 ms wait ends the load with a null result instead of
            // querying.
            Thread.sleep(150);
        } catch (InterruptedException ignore) {
            return null;
        }

        List<Stock> stocks;
        boolean hasMore = false;

        if (TextUtils.isEmpty(query)) {
            stocks = StockDatabase.getViewStockHistory();
            // hasMore is true only for a non-empty history list; search results always report
            // false.
            hasMore = !stocks.isEmpty();
        } else {
            stocks = StockDatabase.searchStocks(query, Integer.MAX_VALUE);
        }

        return new TaskResult<List<Stock>>(stocks, false, hasMore);
    }

}

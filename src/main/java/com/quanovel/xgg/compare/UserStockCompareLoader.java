/*
 * Loads the user's stocks for the given key from StockDatabase and wraps each one as a
 * StockCompare. The list is returned in a TaskResult for the self-import screen's load task.
 */
package com.quanovel.xgg.compare;

import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockCompare;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.library.task.Loader;
import com.quanovel.library.task.TaskResult;

import java.util.ArrayList;
import java.util.List;

class UserStockCompareLoader implements Loader<String, List<StockCompare>> {
    final StockCompareSelfImportActivity activity;

    UserStockCompareLoader(StockCompareSelfImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public TaskResult<List<StockCompare>> load(String key) {
        List<Stock> stocks = StockDatabase.getUserStocks(key);
        List<StockCompare> compares = new ArrayList<>();
        // Keeps the database order. An empty result gives an empty, non-null list.
        for (Stock stock : stocks) {
            compares.add(new StockCompare(stock));
        }
        return new TaskResult<>(compares);
    }
}

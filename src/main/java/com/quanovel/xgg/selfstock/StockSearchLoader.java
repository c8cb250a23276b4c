/*
 * Loads the stocks stored for the current user id from StockDatabase, ignoring the Void parameter
 * and the activity field. SearchStockActivity.loadStocks pairs it with StockListCallback.
 */
package com.quanovel.xgg.selfstock;

import com.quanovel.common.data.Stock;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.task.Loader;
import com.quanovel.library.task.TaskResult;

import java.util.List;

class StockSearchLoader implements Loader<Void, List<Stock>> {

    final SearchStockActivity activity;

    StockSearchLoader(SearchStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public TaskResult<List<Stock>> load(Void param) {
        List<Stock> stocks = StockDatabase.getUserStocks(UserStore.getUid());
        return new TaskResult<>(stocks);
    }
}

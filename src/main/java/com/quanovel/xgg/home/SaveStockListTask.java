/*
 * Loader step that passes the stocks and the current uid from UserStore to
 * StockDatabase.loadStockDetails. It wraps the boolean outcome in a TaskResult, matching the
 * Boolean type that SaveStockListCallback takes.
 */
package com.quanovel.xgg.home;

import com.quanovel.common.data.Stock;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.task.Loader;
import com.quanovel.library.task.TaskResult;

import java.util.List;

class SaveStockListTask implements Loader<List<Stock>, Boolean> {
    final HomeFragment fragment;

    SaveStockListTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public TaskResult<Boolean> load(List<Stock> stocks) {
        boolean result = StockDatabase.loadStockDetails(stocks, UserStore.getUid());
        return new TaskResult<>(result);
    }
}

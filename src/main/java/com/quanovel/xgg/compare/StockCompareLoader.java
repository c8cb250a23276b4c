/*
 * Reads the saved comparison stocks from StockDatabase and wraps them in a TaskResult. It takes no
 * input, since the parameter is Void.
 */
package com.quanovel.xgg.compare;

import com.quanovel.common.data.StockCompare;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.library.task.Loader;
import com.quanovel.library.task.TaskResult;

import java.util.List;

class StockCompareLoader implements Loader<Void, List<StockCompare>> {
    final StockCompareActivity activity;

    StockCompareLoader(StockCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public TaskResult<List<StockCompare>> load(Void param) {
        List<StockCompare> compares = StockDatabase.getCompareStocks();
        return new TaskResult<>(compares);
    }
}

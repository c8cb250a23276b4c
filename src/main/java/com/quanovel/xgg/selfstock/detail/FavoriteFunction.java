/*
 * Loader that runs StockDatabase.loadStockDetails for the given stocks under the current user id.
 * Only when that reports success does it reload the activity's selfSelectedStocks from the
 * database.
 */
package com.quanovel.xgg.selfstock.detail;

import com.quanovel.common.data.Stock;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.task.Loader;
import com.quanovel.library.task.TaskResult;

import java.util.List;

class FavoriteFunction implements Loader<List<Stock>, Boolean> {
	final StockDetailActivity activity;

	FavoriteFunction(StockDetailActivity activity) {
		this.activity = activity;
	}

	@Override public TaskResult<Boolean> load(List<Stock> stockList) {
		boolean success = StockDatabase.loadStockDetails(stockList, UserStore.getUid());
		if (success) {
			activity.selfSelectedStocks = StockDatabase.getUserStocks(UserStore.getUid());
		}
		// The success flag becomes the task result, so a database failure arrives as false rather
		// than as an exception.
		return new TaskResult<>(success);
	}
}

/*
 * Loads the current user's stocks from StockDatabase, looked up by UserStore's uid, and wraps them
 * in a TaskResult; the Void input is not used.
 */
package com.quanovel.xgg.home;

import com.quanovel.common.data.Stock;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.task.Loader;
import com.quanovel.library.task.TaskResult;

import java.util.List;

class StockLoader implements Loader<Void, List<Stock>> {
    final SelfSelectionFragment fragment;

    StockLoader(SelfSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public TaskResult<List<Stock>> load(Void input) {
        return new TaskResult<>(StockDatabase.getUserStocks(UserStore.getUid()));
    }
}

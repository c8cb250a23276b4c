/*
 * Replaces the self-import list with the result of a finished load, then refreshes the adapter,
 * the checked state and the add button.
 */
package com.quanovel.xgg.compare;

import com.quanovel.common.data.StockCompare;
import com.quanovel.library.task.SimpleTaskCallback;

import java.util.List;

class SelfImportLoadCallback extends SimpleTaskCallback<List<StockCompare>> {
    final StockCompareSelfImportActivity activity;

    SelfImportLoadCallback(StockCompareSelfImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(final List<StockCompare> result, Object extra, final Throwable error) {
        super.onFinished(result, extra, error);

        // Cleared before the null check, so an error or a null result leaves the list empty rather
        // than keeping the old entries.
        activity.stockList.clear();
        if (result != null) {
            activity.stockList.addAll(result);
        }
        activity.adapter.notifyDataSetChanged();
        activity.syncChecked();
        activity.updateAddButton();
    }
}

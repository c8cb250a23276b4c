/*
 * Replaces StockCompareActivity's compares with the loaded list, then refreshes its views and
 * adapter. addAll needs a non-null stockCompares.
 */
package com.quanovel.xgg.compare;

import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockCompare;
import com.quanovel.library.task.SimpleTaskCallback;

import java.util.ArrayList;
import java.util.List;

class StockCompareLoadCallback extends SimpleTaskCallback<List<StockCompare>> {
    final StockCompareActivity activity;

    StockCompareLoadCallback(StockCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(List<StockCompare> stockCompares, Object param, Throwable error) {
        activity.compares.clear();
        activity.compares.addAll(stockCompares);

        activity.updateViews();
        activity.adapter.notifyDataSetChanged();

        // 初次加载要和intent的数据SYNC
        if (!activity.restored) {
            List<StockCompare> c = new ArrayList<>();
            for (Stock stock : activity.stocks) {
                c.add(new StockCompare(stock));
            }
            activity.addCompares(c);
            // Setting restored after the first sync means later loads only replace the list and do
            // not add the intent stocks again.
            activity.restored = true;
        }
    }
}

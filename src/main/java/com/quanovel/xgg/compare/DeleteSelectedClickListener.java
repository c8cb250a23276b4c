/*
 * Removes every selected stock from the edit list. It then refreshes the adapter, the list's
 * checked state and the delete button, in that order.
 */
package com.quanovel.xgg.compare;

import android.view.View;

import com.quanovel.common.data.StockCompare;

import java.util.ArrayList;

class DeleteSelectedClickListener implements View.OnClickListener {
    final StockCompareEditActivity activity;

    DeleteSelectedClickListener(StockCompareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Iterates over a copy so that removing from stockList inside the loop does not throw
        // ConcurrentModificationException.
        ArrayList<StockCompare> list = new ArrayList<>(activity.stockList);
        for (StockCompare compare: list) {
            if (compare.selected) {
                activity.stockList.remove(compare);
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.syncChecked();
        activity.updateDeleteButton();
    }
}

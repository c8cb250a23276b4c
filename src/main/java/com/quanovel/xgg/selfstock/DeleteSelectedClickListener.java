/*
 * Removes every selected stock from the edit screen's working list and passes them to
 * OptionalStockManager.removeStocks. It then broadcasts the remaining list and redraws the rows,
 * closing the screen once no stocks are left.
 */
package com.quanovel.xgg.selfstock;

import android.view.View;

import com.quanovel.common.AppBroadcasts;
import com.quanovel.common.data.Stock;

import java.util.ArrayList;
import java.util.List;

class DeleteSelectedClickListener implements View.OnClickListener {

    final StockListEditActivity activity;

    DeleteSelectedClickListener(StockListEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ArrayList<Stock> stocks = new ArrayList<>(activity.editedStocks);
        List<Stock> removeStocks = new ArrayList<>();
        // Walks the copy from the end so that removing index i from activity.editedStocks never
        // shifts an index still to be visited; for example, with rows 1 and 3 selected, 3 goes
        // first and index 1 still names the same stock.
        for (int i = stocks.size() - 1; i >= 0; i--) {
            Stock stock = stocks.get(i);
            if (stock.selected) {
                activity.editedStocks.remove(i);
                removeStocks.add(stock);
            }
        }
        OptionalStockManager.removeStocks(removeStocks);
        AppBroadcasts.sendUserStockList(view.getContext(), activity.editedStocks);
        activity.adapter.notifyDataSetChanged();
        if (activity.editedStocks.isEmpty()) {
            activity.finish();
        }
        else {
            activity.updateDeleteButton();
        }
    }
}

/*
 * Handles a tap on a search row's add button. It adds the stock through OptionalStockManager and
 * puts it at the front of the activity's stockList, so bindItem sees it as added. It then rebinds
 * only that row with the marker payload.
 */
package com.quanovel.xgg.selfstock;

import android.view.View;

import com.quanovel.common.data.Stock;

class AddStockClickListener implements View.OnClickListener {

    final SearchStockActivity activity;

    final Stock stock;

    final SearchStockActivity.StockViewHolder holder;

    AddStockClickListener(SearchStockActivity activity, Stock stock, SearchStockActivity.StockViewHolder holder) {
        this.activity = activity;
        this.stock = stock;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        OptionalStockManager.addStock(stock);
        activity.stockList.add(0, stock);
        // The marker payload makes bindItem update just the add and added views of this row, not
        // the whole row.
        activity.adapter.notifyItemChanged(holder.getAdapterPosition(), SearchStockActivity.marker);
    }

}

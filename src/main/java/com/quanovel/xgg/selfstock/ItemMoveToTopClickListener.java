/*
 * Moves the tapped row's stock to the head of activity.editedStocks and redraws every row whose
 * index changed.
 */
package com.quanovel.xgg.selfstock;

import android.view.View;

import com.quanovel.common.data.Stock;

import java.util.LinkedList;

class ItemMoveToTopClickListener implements View.OnClickListener {

    final StockEditAdapter adapter;
    final StockListEditActivity.SelectionViewHolder holder;

    ItemMoveToTopClickListener(StockEditAdapter adapter, StockListEditActivity.SelectionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position != 0) {
            // The cast requires editedStocks to be a LinkedList, whose push inserts at index 0.
            // Moving position 3 shifts rows 0 to 2 down by one, so position + 1 = 4 rows starting
            // at 0 are rebound; position 0 is skipped because it is already on top.
            LinkedList<Stock> list = (LinkedList<Stock>) adapter.activity.editedStocks;
            Stock stock = list.get(position);
            adapter.activity.editedStocks.remove(position);
            list.push(stock);
            adapter.activity.adapter.notifyItemRangeChanged(0, position + 1);
        }
    }
}

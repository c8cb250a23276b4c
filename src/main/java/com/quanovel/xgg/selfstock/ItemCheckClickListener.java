/*
 * Toggles the selected flag of the tapped row's stock, asks the adapter for a marker-only rebind
 * of that row, and refreshes the delete button.
 */
package com.quanovel.xgg.selfstock;

import android.view.View;

import com.quanovel.common.data.Stock;

class ItemCheckClickListener implements View.OnClickListener {

    final StockEditAdapter adapter;
    final StockListEditActivity.SelectionViewHolder holder;

    ItemCheckClickListener(StockEditAdapter adapter, StockListEditActivity.SelectionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read when the click happens rather than captured at bind time, so it
        // still matches editedStocks after drags or move-to-top have reordered rows.
        final int position = holder.getAdapterPosition();
        Stock stock = adapter.activity.editedStocks.get(position);
        stock.selected = !stock.selected;
        adapter.notifyItemChanged(position, StockListEditActivity.marker);
        adapter.activity.updateDeleteButton();
    }
}

/*
 * Row click handler that opens the detail screen with the whole displayed list and the row index
 * captured when the row was bound.
 */
package com.quanovel.xgg.selectstock;

import android.view.View;

import com.quanovel.xgg.selfstock.detail.StockDetailActivity;

class StockItemClickListener implements View.OnClickListener {
    final StockListAdapter adapter;
    final int position;

    StockItemClickListener(StockListAdapter sa, int p) {
        adapter = sa;
        position = p;
    }

    @Override
    public void onClick(View v) {
        StockDetailActivity.launch(v.getContext(), adapter.fragment.displayedStocks, position);
    }
}

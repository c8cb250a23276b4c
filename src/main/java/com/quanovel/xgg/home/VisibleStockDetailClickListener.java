/*
 * Opens the stock detail screen for the tapped row. The screen receives the fragment's whole
 * visibleStocks list together with the row index captured at construction.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.selfstock.detail.StockDetailActivity;

class VisibleStockDetailClickListener implements View.OnClickListener {
    final SelfSelectionFragment fragment;
    final int position;

    VisibleStockDetailClickListener(SelfSelectionFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StockDetailActivity.launch(v.getContext(), fragment.visibleStocks, position);
    }
}

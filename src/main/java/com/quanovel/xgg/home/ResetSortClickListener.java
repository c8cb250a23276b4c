/*
 * Resets the self-selection list to the ALL board with no sort. It updates the filter and sort
 * header UI first, so that applyFilter runs last on the cleared state.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.common.data.Stock;

class ResetSortClickListener implements View.OnClickListener {
    final SelfSelectionFragment fragment;

    ResetSortClickListener(SelfSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.filterType = Stock.StockBoard.ALL;
        fragment.updateSortUi(false);
        fragment.sortType = null;
        fragment.updateSortHeaders(false);
        fragment.applyFilter();
    }
}

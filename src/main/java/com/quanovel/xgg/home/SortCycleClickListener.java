/*
 * Advances the board filter to the next type in availableTypes, wrapping to the first, and
 * refreshes the sort UI.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.common.data.Stock;

class SortCycleClickListener implements View.OnClickListener {
    final SelfSelectionFragment fragment;

    SortCycleClickListener(SelfSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int index = fragment.availableTypes.indexOf(fragment.filterType.ordinal());
        // With availableTypes [0, 2, 3] and current ordinal 3, index 2 wraps to 0. An ordinal
        // missing from the list gives index -1, which picks the first entry. The list must not be
        // empty.
        final int next = (Integer) fragment.availableTypes.get((index + 1) % fragment.availableTypes.size());
        fragment.filterType = Stock.StockBoard.values()[next];
        fragment.updateSortUi(true);
    }
}

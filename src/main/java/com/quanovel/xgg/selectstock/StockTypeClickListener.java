/*
 * Steps the fragment's board through stockTypeCycle, wrapping at the end, then relabels the header
 * and refreshes the list.
 */
package com.quanovel.xgg.selectstock;

import android.view.View;

import com.quanovel.common.data.Stock;

class StockTypeClickListener implements View.OnClickListener {
    final SelectStockResultFragment fragment;

    StockTypeClickListener(SelectStockResultFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // A board not in the cycle gives index -1, so the next index is 0 and the cycle restarts
        // at its first entry.
        int index = fragment.stockTypeCycle.indexOf(fragment.stockType.ordinal());
        int nextIndex = (index + 1) % fragment.stockTypeCycle.size();
        int newOrdinal = fragment.stockTypeCycle.get(nextIndex);
        fragment.stockType = Stock.StockBoard.values()[newOrdinal];
        fragment.updateStockTypeLabel(true);
    }
}

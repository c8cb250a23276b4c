/*
 * Toggles selection of all stocks. If the button is not activated, every stock and row is checked;
 * otherwise all are cleared. The delete button is refreshed afterwards.
 */
package com.quanovel.xgg.compare;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final StockCompareEditActivity activity;

    SelectAllClickListener(StockCompareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean selectAll = !v.isActivated();
        for (int i = 0; i < activity.stockList.size(); i++) {
            activity.stockList.get(i).selected = selectAll;
            activity.listView.setItemChecked(i, selectAll);
        }
        activity.updateDeleteButton();
    }
}

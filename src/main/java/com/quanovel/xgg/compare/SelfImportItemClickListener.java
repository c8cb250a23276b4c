/*
 * Mirrors a tapped row's checked state into the selected flag of the stock at the same index, then
 * refreshes the add button.
 */
package com.quanovel.xgg.compare;

import android.view.View;
import android.widget.AdapterView;

class SelfImportItemClickListener implements AdapterView.OnItemClickListener {
    final StockCompareSelfImportActivity activity;

    SelfImportItemClickListener(StockCompareSelfImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.stockList.get(position).selected = activity.listView.isItemChecked(position);
        activity.updateAddButton();
    }
}

/*
 * Copies a tapped row's checked state from the ListView into the selected flag of the stock at the
 * same index, then refreshes the delete button.
 */
package com.quanovel.xgg.compare;

import android.view.View;
import android.widget.AdapterView;

class EditItemClickListener implements AdapterView.OnItemClickListener {
    final StockCompareEditActivity activity;

    EditItemClickListener(StockCompareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.stockList.get(position).selected = activity.listView.isItemChecked(position);
        activity.updateDeleteButton();
    }
}

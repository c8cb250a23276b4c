/*
 * Sets every stock's selected flag to the opposite of the button's activated state, so an inactive
 * button selects all rows and an active one clears them. It then rebinds the rows with the marker
 * payload and updates the delete button.
 */
package com.quanovel.xgg.selfstock;

import android.view.View;

import com.quanovel.common.data.Stock;

class SelectAllClickListener implements View.OnClickListener {
     final StockListEditActivity activity;

    SelectAllClickListener(StockListEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        for (Stock stock : activity.editedStocks) {
            stock.selected = !view.isActivated();
        }
        activity.adapter.notifyItemRangeChanged(0, activity.editedStocks.size(), StockListEditActivity.marker);
        activity.updateDeleteButton();
    }
 }

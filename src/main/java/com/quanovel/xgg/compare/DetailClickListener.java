/*
 * Opens StockCompareDetailActivity from the clicked view's context for whatever compares
 * StockCompareActivity currently reports as selected.
 */
package com.quanovel.xgg.compare;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final StockCompareActivity activity;

    DetailClickListener(StockCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StockCompareDetailActivity.start(v.getContext(), activity.getSelectedCompares());
    }
}

/*
 * Starts SearchStockCompareActivity from the clicked view's context with request code 1, which
 * differs from the 2 that SelfImportClickListener passes.
 */
package com.quanovel.xgg.compare;

import android.view.View;

class SearchCompareClickListener implements View.OnClickListener {
    final StockCompareActivity activity;

    SearchCompareClickListener(StockCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchStockCompareActivity.start(v.getContext(), 1);
    }
}

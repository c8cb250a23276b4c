/*
 * Starts StockCompareSelfImportActivity with request code 2. Its start method forwards this code
 * to startActivityForResult on the activity found from the view's context.
 */
package com.quanovel.xgg.compare;

import android.view.View;

class SelfImportClickListener implements View.OnClickListener {
    final StockCompareActivity activity;

    SelfImportClickListener(StockCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StockCompareSelfImportActivity.start(v.getContext(), 2);
    }
}

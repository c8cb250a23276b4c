/*
 * Opens ImportStockActivity from the tapped view's context; onClick does not read the stored
 * activity reference.
 */
package com.quanovel.xgg.selfstock;

import android.view.View;

import com.quanovel.xgg.importstock.ImportStockActivity;

class ImportClickListener implements View.OnClickListener {

    final SearchStockActivity activity;

    ImportClickListener(SearchStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImportStockActivity.start(v.getContext());
    }
}

/*
 * Click handler that hands saving and closing the edit screen to
 * StockListEditActivity.saveAndExit.
 */
package com.quanovel.xgg.selfstock;

import android.view.View;

class EditActionClickListener implements View.OnClickListener {
    final StockListEditActivity activity;

    EditActionClickListener(StockListEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveAndExit();
    }
}

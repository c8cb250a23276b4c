/*
 * Closes the result screen with RESULT_OK, replacing the RESULT_CANCELED the activity sets in
 * onCreate, so the caller can tell a reselect apart from leaving.
 */
package com.quanovel.xgg.selectstock;

import android.app.Activity;
import android.view.View;

class ReselectClickListener implements View.OnClickListener {
    final SelectStockResultActivity activity;

    ReselectClickListener(SelectStockResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

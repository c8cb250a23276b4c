/*
 * Returns the stocks selected on the self-import screen to the caller as a parcelable list under
 * STOCK_LIST with RESULT_OK, then closes the screen.
 */
package com.quanovel.xgg.compare;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class SelfImportConfirmClickListener implements View.OnClickListener {
    final StockCompareSelfImportActivity activity;

    SelfImportConfirmClickListener(StockCompareSelfImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Wrapped in a new ArrayList because putParcelableArrayListExtra takes an ArrayList.
        intent.putParcelableArrayListExtra("STOCK_LIST", new ArrayList<>(activity.selectedItems()));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

/*
 * Opens SavePloyActivity with the result activity's items and coin, read on each click rather than
 * captured when the listener is built.
 */
package com.quanovel.xgg.selectstock;

import android.view.View;

import com.quanovel.xgg.ploy.SavePloyActivity;

class SavePloyClickListener implements View.OnClickListener {
    final SelectStockResultActivity activity;

    SavePloyClickListener(SelectStockResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SavePloyActivity.start(v.getContext(), activity.items, activity.coin);
    }
}

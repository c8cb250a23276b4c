/*
 * Menu-button handler that opens the stock detail screen with the detail activity's stock list and
 * current position.
 */
package com.quanovel.xgg.dragontiger;

import android.view.View;

import com.quanovel.xgg.selfstock.detail.StockDetailActivity;

class DetailMenuClickListener implements View.OnClickListener {
    final DragonTigerDetailActivity activity;

    DetailMenuClickListener(DragonTigerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StockDetailActivity.launch(activity, activity.stocks, activity.position);
    }
}

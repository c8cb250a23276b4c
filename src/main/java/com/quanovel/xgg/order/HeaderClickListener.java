/*
 * Click handler for the order list's header row. It switches the remembered HomeActivity to its
 * self-selection tab when one is set, then finishes the list screen.
 */
package com.quanovel.xgg.order;

import android.view.View;

import com.quanovel.xgg.home.HomeActivity;

class HeaderClickListener implements View.OnClickListener {

    final StockOrderListActivity activity;

    HeaderClickListener(StockOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only set when the list was opened from the home screen
        if (StockOrderListActivity.homeActivity != null) {
            StockOrderListActivity.homeActivity.showTab(HomeActivity.HomeTab.SELF_SELECTION);
        }
        activity.finish();
    }
}

/*
 * Restarts stock selection on the home fragment when the refresh view is clicked, by calling
 * startSelectStock.
 */
package com.quanovel.xgg.home;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final HomeSelectStockFragment owner;

    RefreshClickListener(HomeSelectStockFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.startSelectStock();
    }
}

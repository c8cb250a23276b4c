/*
 * Opens the market payment screen from the home select-stock page, started with the clicked view's
 * context.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.pay.MarketPayActivity;

class MarketPayClickListener implements View.OnClickListener {
    final HomeSelectStockFragment owner;

    MarketPayClickListener(HomeSelectStockFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        MarketPayActivity.open(v.getContext());
    }
}

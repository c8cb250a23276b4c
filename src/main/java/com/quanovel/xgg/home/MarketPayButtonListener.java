/*
 * Opens the market payment screen from the self-selection page, started with the clicked view's
 * context.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.pay.MarketPayActivity;

class MarketPayButtonListener implements View.OnClickListener {
    final SelfSelectionFragment fragment;

    MarketPayButtonListener(SelfSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MarketPayActivity.open(v.getContext());
    }
}

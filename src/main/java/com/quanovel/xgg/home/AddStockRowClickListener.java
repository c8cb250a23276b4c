/*
 * Click handler that opens the stock search screen through SearchStockActivity.start, using the
 * clicked view's context.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.selfstock.SearchStockActivity;

class AddStockRowClickListener implements View.OnClickListener {

    final SelfSelectionFragment fragment;

    AddStockRowClickListener(SelfSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchStockActivity.start(v.getContext());
    }
}

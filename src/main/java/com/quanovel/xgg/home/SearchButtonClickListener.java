/*
 * Opens the stock search screen from the self-selection page, started with the clicked view's
 * context; no fragment state is read or changed.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.selfstock.SearchStockActivity;

class SearchButtonClickListener implements View.OnClickListener {
    final SelfSelectionFragment fragment;

    SearchButtonClickListener(SelfSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchStockActivity.start(v.getContext());
    }
}

/*
 * Opens the stock search screen from the home select-stock page when the search entry is clicked.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.selfstock.SearchStockActivity;

class SearchClickListener implements View.OnClickListener {
    final HomeSelectStockFragment owner;

    SearchClickListener(HomeSelectStockFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchStockActivity.start(v.getContext());
    }
}

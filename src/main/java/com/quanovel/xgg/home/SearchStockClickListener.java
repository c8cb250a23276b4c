/*
 * Click handler that opens the stock search screen using the tapped view's context.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.selfstock.SearchStockActivity;

class SearchStockClickListener implements View.OnClickListener{
    final HomeFragment fragment;
    SearchStockClickListener(HomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchStockActivity.start(v.getContext());
    }
}

package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.selfstock.detail.StockDetailActivity;

/**
 * Opens stock detail with the whole my_stock list and the tapped position, so the list order must
 * match the rows.
 */
class StockDetailClickListener3 implements View.OnClickListener {

    final HomeFragment fragment;
    final int index;

    StockDetailClickListener3(HomeFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        StockDetailActivity.launch(v.getContext(), fragment.startPageData.my_stock, index);
    }
}

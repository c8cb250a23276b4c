/*
 * Row click handler that opens StockDetailActivity with the fragment's whole my_stock list. The
 * index includes leading null entries, as computed by renderMyStock.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.selfstock.detail.StockDetailActivity;

class MyStockDetailClickListener implements View.OnClickListener {

    final HomeFragment fragment;
    final int index;

    MyStockDetailClickListener(HomeFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        StockDetailActivity.launch(v.getContext(), fragment.startPageData.my_stock, index);
    }
}

/*
 * Opens stock detail with the whole news-stock list and the tapped position, rather than a single
 * stock; the list is read from the fragment when clicked.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.selfstock.detail.StockDetailActivity;

class NewsStockDetailClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final int position;

    NewsStockDetailClickListener(HomeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StockDetailActivity.launch(v.getContext(), fragment.startPageData.news_stock.list, position);
    }
}

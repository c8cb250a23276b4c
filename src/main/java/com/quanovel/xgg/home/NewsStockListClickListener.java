/*
 * Opens the full news-stock list screen using the tapped view's context.
 */
package com.quanovel.xgg.home;

import android.view.View;

class NewsStockListClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    NewsStockListClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NewsStockListActivity.launch(v.getContext());
    }
}

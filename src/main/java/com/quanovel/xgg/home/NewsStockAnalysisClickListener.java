/*
 * Opens stock analysis for the news-stock entry at the captured position. The entry is read from
 * the fragment's start page data at click time, so the position must still be valid then.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.analysis.StockAnalysisActivity;

class NewsStockAnalysisClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final int position;

    NewsStockAnalysisClickListener(HomeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StockAnalysisActivity.start(v.getContext(), fragment.startPageData.news_stock.list.get(position));
    }
}

/*
 * Click handler for a news-source row in the order list. It opens StockOrderHotNewsActivity for
 * that entry's type, using the clicked view's context.
 */
package com.quanovel.xgg.order;

import android.view.View;

import com.quanovel.common.data.StockOrderNews;

class StockNewsClickListener implements View.OnClickListener {

    final StockOrderListActivity activity;

    final StockOrderNews news;


    StockNewsClickListener(StockOrderListActivity activity,
                           StockOrderNews news) {
        this.activity = activity;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        StockOrderHotNewsActivity.launch(v.getContext(), news.type);
    }
}

/*
 * Opens the stock detail screen for one stock from a ploy card. The stock is wrapped in a
 * one-element list.
 */
package com.quanovel.xgg.ploy;

import android.view.View;

import com.quanovel.common.data.Stock;
import com.quanovel.xgg.selfstock.detail.StockDetailActivity;

import java.util.ArrayList;
import java.util.List;

class StockDetailClickListener implements View.OnClickListener {
    StockDetailClickListener(PloyViewHolder holder, Stock stock) {
        this.holder = holder;
        this.stock = stock;
    }

    final PloyViewHolder holder;
    final Stock stock;

    @Override
    public void onClick(View v) {
        List<Stock> stocks = new ArrayList<>();
        stocks.add(stock);
        // Index 0 is the only valid position in the list built just above.
        StockDetailActivity.launch(v.getContext(), stocks, 0);
    }
}

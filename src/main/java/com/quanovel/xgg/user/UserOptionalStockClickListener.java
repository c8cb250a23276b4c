/*
 * Opens stock detail for one tapped stock from the optional stock list.
 */
package com.quanovel.xgg.user;

import android.view.View;

import com.quanovel.common.data.Stock;
import com.quanovel.xgg.selfstock.detail.StockDetailActivity;

import java.util.ArrayList;
import java.util.List;

class UserOptionalStockClickListener implements View.OnClickListener {
    final UserOptionalStockActivity activity;
    final Stock stock;

    UserOptionalStockClickListener(UserOptionalStockActivity activity, Stock stock) {
        this.activity = activity;
        this.stock = stock;
    }

    @Override
    public void onClick(View v) {
        List<Stock> stockList = new ArrayList<>(1);
        stockList.add(stock);
        // The detail screen takes a list and a start index, so the single stock is wrapped in a
        // one-item list and index 0 selects it.
        StockDetailActivity.launch(v.getContext(), stockList, 0);
    }
}

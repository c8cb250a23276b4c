/*
 * View holder for the result list that adds only a reference to the adapter that created it.
 */
package com.quanovel.xgg.selectstock;

import android.view.View;

import com.quanovel.common.data.Stock;

class ResultStockViewHolder extends Stock.StockViewHolder {
    final StockListAdapter adapter;
    ResultStockViewHolder(StockListAdapter sa, View view) {
        super(view);
        adapter = sa;
    }
}

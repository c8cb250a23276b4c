/*
 * Opens the analysis screen for the item captured at construction, using the clicked view's
 * context, so each instance is tied to one row's data.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.analysis.StockAnalysisActivity;
import com.quanovel.xgg.home.data.NewsStockItemData;

class StockAnalysisClickListener implements View.OnClickListener {

	final NewsStockListAdapter adapter;
	final NewsStockItemData item;

	StockAnalysisClickListener(NewsStockListAdapter adapter, NewsStockItemData item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override public void onClick(View v) {
		StockAnalysisActivity.start(v.getContext(), item);
	}
}

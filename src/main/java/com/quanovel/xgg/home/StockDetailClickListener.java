/*
 * Opens the stock detail screen with the adapter's activity item list and this row's position,
 * both read at click time, so the list must still match the position.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.selfstock.detail.StockDetailActivity;

class StockDetailClickListener implements View.OnClickListener {

	final NewsStockListAdapter adapter;
	final int position;

	StockDetailClickListener(NewsStockListAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override public void onClick(View v) {
			StockDetailActivity.launch(v.getContext(),
					adapter.activity.items, position);
		}

}

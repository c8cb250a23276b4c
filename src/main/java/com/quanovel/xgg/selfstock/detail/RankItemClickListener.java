/*
 * Opens the stock detail screen for a rank row. It passes the whole adapter item list and the row
 * position captured when the row was bound.
 */
package com.quanovel.xgg.selfstock.detail;

import android.view.View;

class RankItemClickListener implements View.OnClickListener {
	final StockRankFragment rankFragment;
	final int position;

	RankItemClickListener(StockRankFragment rankFragment, int position) {
		this.rankFragment = rankFragment;
		this.position = position;
	}

	@Override public void onClick(View v) {
		StockDetailActivity.launch(v.getContext(), rankFragment.adapter.getItems(), position);
	}
}

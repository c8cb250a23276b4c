/*
 * Flips the rank fragment's shared expanded flag and redraws every row, since each bind passes
 * that flag to its row.
 */
package com.quanovel.xgg.selfstock.detail;

import android.view.View;

class RankToggleClickListener implements View.OnClickListener {
	final StockRankFragment rankFragment;

	RankToggleClickListener(StockRankFragment rankFragment) {
		this.rankFragment = rankFragment;
	}

	@Override public void onClick(View v) {
		rankFragment.expanded = !rankFragment.expanded;
		rankFragment.adapter.notifyDataSetChanged();
	}
}

/*
 * Opens the shareholder screen for the fragment's stock, but only when the intro set's gd list has
 * entries. Otherwise the click does nothing.
 */
package com.quanovel.xgg.selfstock.detail;

import android.view.View;

import com.quanovel.xgg.selfstock.StockHolderActivity;

class StockHolderClickListener implements View.OnClickListener {
	final StockInfoFragment fragment;

	StockHolderClickListener(StockInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onClick(View v) {
		if (!fragment.introSet.gd.isEmpty()) {
			StockHolderActivity.start(v.getContext(), fragment.stock);
		}
	}
}

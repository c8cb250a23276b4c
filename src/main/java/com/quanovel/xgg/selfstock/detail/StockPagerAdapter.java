/*
 * Pages the detail activity through its stockList, creating a StockDetailFragment from the stock
 * and its index at each position. The count is read live from the list, so the adapter must be
 * notified whenever that list changes.
 */
package com.quanovel.xgg.selfstock.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class StockPagerAdapter extends FragmentStatePagerAdapter {
	final StockDetailActivity activity;

	StockPagerAdapter(StockDetailActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override public Fragment getItem(int position) {
		return StockDetailFragment.newInstance(activity.stockList.get(position), position);
	}

	@Override public int getCount() {
		return activity.stockList.size();
	}
}

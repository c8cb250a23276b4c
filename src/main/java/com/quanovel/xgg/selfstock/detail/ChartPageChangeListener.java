/*
 * Asks the detail activity to rebuild its options menu whenever the pager selects a new page.
 * Scroll progress and scroll-state changes are ignored.
 */
package com.quanovel.xgg.selfstock.detail;

import android.support.v4.view.ViewPager;

class ChartPageChangeListener implements ViewPager.OnPageChangeListener {
	final StockDetailActivity activity;

	ChartPageChangeListener(StockDetailActivity activity) {
		this.activity = activity;
	}

	@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override public void onPageSelected(int position) {
		activity.supportInvalidateOptionsMenu();
	}

	@Override public void onPageScrollStateChanged(int state) {

	}
}

/*
 * Sets the chart activity's K-line period when a tab is selected; reselecting or leaving a tab
 * does nothing.
 */
package com.quanovel.xgg.selfstock.detail;

import android.support.design.widget.TabLayout;

import com.quanovel.common.data.KlinePeriod;

class ChartTabSelectListener implements TabLayout.OnTabSelectedListener {
	final StockDetailChartActivity activity;

	ChartTabSelectListener(StockDetailChartActivity activity) {
		this.activity = activity;
	}

	@Override public void onTabSelected(TabLayout.Tab tab) {
		int position = tab.getPosition();
		// The tab position indexes KlinePeriod.values() directly, so tabs must follow the enum's
		// declaration order and never outnumber its constants.
		activity.setPeriod(KlinePeriod.values()[position]);
	}

	@Override public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override public void onTabReselected(TabLayout.Tab tab) {

	}
}

/*
 * Pull-to-refresh handler that reloads the chart activity's data, passing false to loadData.
 */
package com.quanovel.xgg.selfstock.detail;

import android.support.v4.widget.SwipeRefreshLayout;

class ChartRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final StockDetailChartActivity activity;

	ChartRefreshListener(StockDetailChartActivity activity) {
		this.activity = activity;
	}

	@Override public void onRefresh() {
		activity.loadData(false);
	}
}

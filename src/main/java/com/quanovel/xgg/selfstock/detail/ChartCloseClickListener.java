/*
 * Closes the chart screen on click by finishing the activity it was given.
 */
package com.quanovel.xgg.selfstock.detail;

import android.view.View;

class ChartCloseClickListener implements View.OnClickListener {
	final StockDetailChartActivity activity;

	ChartCloseClickListener(StockDetailChartActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View v) {
		activity.finish();
	}
}

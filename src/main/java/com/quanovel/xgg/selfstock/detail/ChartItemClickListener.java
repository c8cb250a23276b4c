/*
 * Switches the chart activity to the indicator type of the tapped list row.
 */
package com.quanovel.xgg.selfstock.detail;

import android.view.View;
import android.widget.AdapterView;

import com.quanovel.common.data.StockChartDataSet;

class ChartItemClickListener implements AdapterView.OnItemClickListener {
	final StockDetailChartActivity activity;

	ChartItemClickListener(StockDetailChartActivity activity) {
		this.activity = activity;
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from activity.listView rather than the parent argument, and the cast
		// requires that adapter to hold IndicatorType values.
		activity.setChartType((StockChartDataSet.IndicatorType) activity.listView.getItemAtPosition(position));
	}
}

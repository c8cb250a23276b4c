/*
 * Handles chart-request results for the chart activity. A non-empty time-indicator list is copied
 * into the activity's own chartDataSet and redrawn; an empty list or a failed request shows the
 * no_data text on klineChart instead. onParsed and onFailure also clear the activity's
 * requestTask, marking the request done, but onSuccess leaves it set.
 */
package com.quanovel.xgg.selfstock.detail;

import android.support.annotation.Nullable;

import com.quanovel.common.data.StockChartDataSet;
import com.quanovel.common.data.StockChartDataSet.IndicatorType;
import com.quanovel.search.R;
import com.quanovel.xgg.selfstock.StockChartParser;

import java.util.List;

class ChartDataCallback extends StockChartParser {
	final StockDetailChartActivity activity;

	ChartDataCallback(StockDetailChartActivity activity, boolean parseAllData) {
		super(parseAllData);
		this.activity = activity;
	}

	@Override public void onSuccess(StockChartDataSet result) {
		List chartDataList = result.stockListMap.get(IndicatorType.time.name());
		if (chartDataList.size() > 0) {
			activity.chartDataSet.stockListMap.put(IndicatorType.time.name(), chartDataList);
			// onSuccess passes false and onParsed passes true; what the flag changes is decided
			// inside applyChartData.
			activity.applyChartData(false);
		} else {
			activity.klineChart.setNoDataText(activity.getString(R.string.no_data));
			// invalidate is needed so the chart redraws with the new no-data text.
			activity.klineChart.invalidate();
		}
	}

	@Override public void onParsed(StockChartDataSet result) {
		activity.requestTask = null;
		List chartDataList = result.stockListMap.get(IndicatorType.time.name());
		if (chartDataList.size() > 0) {
			activity.chartDataSet.stockListMap.put(IndicatorType.time.name(), chartDataList);
			activity.applyChartData(true);
		} else {
			activity.klineChart.setNoDataText(activity.getString(R.string.no_data));
			activity.klineChart.invalidate();
		}
	}

	@Override public void onFailure(int statusCode, @Nullable String errorResponse, @Nullable Throwable e) {
		activity.requestTask = null;
		activity.klineChart.setNoDataText(activity.getString(R.string.no_data));
		activity.klineChart.invalidate();
	}
}

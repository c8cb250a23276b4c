/*
 * Parses a chart response and feeds the list for the activity's current chart type into its shared
 * chartDataSet, then has the activity redraw the index chart. A null result, an empty map, an
 * empty list for that type, or a request failure instead sets the index chart's no-data text and
 * repaints it. activity.requestTask is cleared on each of these paths.
 */
package com.quanovel.xgg.selfstock.detail;

import android.support.annotation.Nullable;

import com.quanovel.common.data.StockChartData;
import com.quanovel.common.data.StockChartDataSet;
import com.quanovel.search.R;
import com.quanovel.xgg.selfstock.StockChartParser;

import java.util.List;

class ChartLoadCallback extends StockChartParser {
    final StockDetailChartActivity activity;

    ChartLoadCallback(StockDetailChartActivity activity, boolean realTime) {
        super(realTime);
        this.activity = activity;
    }

    @Override
    public void onParsed(StockChartDataSet result) {
        handleDataSet(result);
    }

    @Override
    public void onSuccess(StockChartDataSet result) {
        onDataReceived(result);
    }

    public void onDataReceived(StockChartDataSet result) {

    }

    public void handleDataSet(StockChartDataSet result) {
        // Cleared before the checks, so the early returns below also leave no task recorded.
        activity.requestTask = null;
        if (null == result) {
            activity.indexChart.setNoDataText(activity.getString(R.string.no_data));
            activity.indexChart.invalidate();
            return;
        }
        if (result.stockListMap.isEmpty() || result.stockListMap.get(activity.chartType.name())
                .isEmpty()) {
            activity.indexChart.setNoDataText(activity.getString(R.string.no_data));
            activity.indexChart.invalidate();
            return;
        }
        List<StockChartData> stocks = (List<StockChartData>) result.stockListMap.get(activity.chartType.name());
        // Only the current chart type's entry is replaced; lists for other types in chartDataSet
        // stay as they were.
        activity.chartDataSet.stockListMap.put(activity.chartType.name(), stocks);
        activity.updateIndexChart();
    }

    @Override
    public void onFailure(int errorNo, @Nullable String strMsg, @Nullable Throwable exception) {
        activity.indexChart.setNoDataText(activity.getString(R.string.no_data));
        activity.indexChart.invalidate();
        activity.requestTask = null;
    }
}

/*
 * Parses intraday chart data for the detail fragment, stores the time series in its chartData,
 * then redraws. Network results (onParsed) clear pendingRequest and show no data on the price
 * chart when the result is null or empty. Cached results (onSuccess) only merge a non-empty
 * series. Failures also clear pendingRequest and show no data.
 */
package com.quanovel.xgg.selfstock.detail;

import com.quanovel.common.data.StockChartDataSet;
import com.quanovel.search.R;
import com.quanovel.xgg.selfstock.StockChartParser;

class TimeChartCallback extends StockChartParser {
    final StockDetailFragment activity;

    TimeChartCallback(StockDetailFragment activity, boolean cache) {
        super(cache);
        this.activity = activity;
    }

    @Override
    public void onParsed(StockChartDataSet result) {
        applyTimeData(result);
    }

    @Override
    public void onSuccess(StockChartDataSet result) {
        mergeTimeData(result);
    }

    public void mergeTimeData(StockChartDataSet chartDataSet) {
        if (chartDataSet != null
                && chartDataSet.stockListMap.get(StockChartDataSet.IndicatorType.time.name()).size() > 0) {
            activity.chartData.stockListMap.put(StockChartDataSet.IndicatorType.time.name(),
                    chartDataSet.stockListMap.get(StockChartDataSet.IndicatorType.time.name()));
            activity.renderChartsIfReady(false, false);
            // Cached data redraws with renderCharts(false), and network data with true.
            activity.renderCharts(false);
        }
    }

    public void applyTimeData(StockChartDataSet chartDataSet) {
        // Cleared first so the fragment sees no request outstanding, even when the data is null or
        // empty.
        activity.pendingRequest = null;
        if (chartDataSet == null) {
            activity.klineChart.setNoDataText(activity.getString(R.string.no_data));
            activity.klineChart.invalidate();
        } else if (chartDataSet.stockListMap.get(StockChartDataSet.IndicatorType.time.name()).size() > 0) {
            activity.chartData.stockListMap.put(StockChartDataSet.IndicatorType.time.name(),
                    chartDataSet.stockListMap.get(StockChartDataSet.IndicatorType.time.name()));
            activity.renderChartsIfReady(false, false);
            activity.renderCharts(true);
        } else {
            activity.klineChart.setNoDataText(activity.getString(R.string.no_data));
            activity.klineChart.invalidate();
        }
    }

    @Override
    public void onFailure(int code, @android.support.annotation.Nullable String msg, @android.support.annotation.Nullable Throwable t) {
        activity.pendingRequest = null;
        activity.klineChart.setNoDataText(activity.getString(R.string.no_data));
        activity.klineChart.invalidate();
    }
}

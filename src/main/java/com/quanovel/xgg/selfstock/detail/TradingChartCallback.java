/*
 * Parses one trading or indicator series for the detail fragment and stores it in chartData under
 * the name of type before redrawing. Network results either apply the series or show no data on
 * the indicator chart. Cached results merge only a non-empty series. pending marks the fragment's
 * tracked request: only then do network results and failures clear pendingRequest, and only then
 * does renderCharts receive true.
 */
package com.quanovel.xgg.selfstock.detail;

import com.quanovel.common.data.StockChartDataSet;
import com.quanovel.search.R;
import com.quanovel.xgg.selfstock.StockChartParser;

import java.util.List;

class TradingChartCallback extends StockChartParser {
    final StockDetailFragment activity;
    /**
     * The enum name of type is both the key read from the parsed set and the key written into
     * chartData.
     */
    final StockChartDataSet.IndicatorType type;
    final boolean pending;

    TradingChartCallback(StockDetailFragment activity, boolean cache, StockChartDataSet.IndicatorType type, boolean pending) {
        super(cache);
        this.activity = activity;
        this.type = type;
        this.pending = pending;
    }

    @Override
    public void onParsed(StockChartDataSet result) {
        applyChartData(result);
    }

    @Override
    public void onSuccess(StockChartDataSet result) {
        mergeChartData(result);
    }

    public void mergeChartData(StockChartDataSet chartDataSet) {
        if (chartDataSet == null) {
            // A null cached result sets the empty text without invalidating, so it shows on the
            // next redraw.
            activity.indexChart.setNoDataText(activity.getString(R.string.no_data));
        } else {
            // There is no null check, so the parsed set must contain this type's key.
            List<?> stockDatas = chartDataSet.stockListMap.get(type.name());
            if (stockDatas.size() > 0) {
                activity.chartData.stockListMap.put(type.name(), chartDataSet.stockListMap.get(type.name()));
                activity.renderChartsIfReady(false, false);
                activity.renderCharts(false);
            }
        }
    }

    public void applyChartData(StockChartDataSet chartDataSet) {
        if (pending) {
            activity.pendingRequest = null;
        }
        if (chartDataSet == null) {
            activity.indexChart.setNoDataText(activity.getString(R.string.no_data));
            activity.indexChart.invalidate();
        } else {
            List<?> stockDatas = chartDataSet.stockListMap.get(type.name());
            if (stockDatas.size() > 0) {
                activity.chartData.stockListMap.put(type.name(), chartDataSet.stockListMap.get(type.name()));
                activity.renderChartsIfReady(false, false);
                // renderCharts receives pending, so only tracked requests redraw with true.
                activity.renderCharts(pending);
            } else {
                activity.indexChart.setNoDataText(activity.getString(R.string.no_data));
                activity.indexChart.invalidate();
            }
        }
    }

    @Override
    public void onFailure(int code, @android.support.annotation.Nullable String msg, @android.support.annotation.Nullable Throwable t) {
        if (pending) {
            activity.pendingRequest = null;
        }
        activity.indexChart.setNoDataText(activity.getString(R.string.no_data));
        activity.indexChart.invalidate();
    }
}

/*
 * Receives the comparison line series for the chart activity. The success and parsed callbacks
 * both end in applyLines. That method resets the chart's empty-data text, stores non-null data on
 * the activity, normalizes zero closes and redraws. A failure only sets the empty-data text, so
 * any lines already shown stay.
 */
package com.quanovel.xgg.compare;

import android.support.annotation.Nullable;

import com.quanovel.common.data.StockCompareLineData;
import com.quanovel.library.http.HttpCallback;
import com.quanovel.search.R;

import java.util.List;

class CompareLineCallback extends HttpCallback<List<StockCompareLineData>> {
    final StockCompareDetailChartActivity activity;

    CompareLineCallback(StockCompareDetailChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<StockCompareLineData> t) {
        applyLines(t);
    }

    @Override
    public void onParsed(List<StockCompareLineData> t) {
        refreshLines(t);
    }

    public void refreshLines(List<StockCompareLineData> data) {
        applyLines(data);
    }

    public void applyLines(List<StockCompareLineData> data) {
        activity.klineChart.setNoDataText(activity.getString(R.string.no_data));
        // A null list leaves lineDataList and the chart as they were.
        if (data != null) {
            activity.lineDataList = data;
            StockCompareCharts.normalizeZeroCloses(data);
            activity.refreshChart();
        }
    }

    @Override
    public void onFailure(int statusCode, @Nullable String error_msg, @Nullable Throwable t) {
        activity.klineChart.setNoDataText(activity.getString(R.string.no_data));
    }
}

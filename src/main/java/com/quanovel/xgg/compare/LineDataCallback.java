/*
 * Hands per-stock line series to StockCompareDetailActivity's chart. onParsed and onSuccess both
 * route to applyLineData, which resets the no-data text, stores the list, patches leading zero
 * closes and rebinds the chart.
 */
package com.quanovel.xgg.compare;

import android.support.annotation.Nullable;

import com.quanovel.common.data.StockCompareLineData;
import com.quanovel.library.http.HttpCallback;
import com.quanovel.search.R;

import java.util.List;

class LineDataCallback extends HttpCallback<List<StockCompareLineData>> {
    final StockCompareDetailActivity activity;

    LineDataCallback(StockCompareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParsed(List<StockCompareLineData> data) {
        applyLineData(data);
    }

    @Override
    public void onSuccess(List<StockCompareLineData> result) {
        onLineDataReceived(result);
    }

    public void onLineDataReceived(List<StockCompareLineData> result) {
        applyLineData(result);
    }

    public void applyLineData(List<StockCompareLineData> result) {
        // This runs before the null check, so an empty chart shows the no_data text even when the
        // result is null.
        activity.klineChart.setNoDataText(activity.getString(R.string.no_data));

        if (result == null) return;

        activity.lineData = result;
        // normalizeZeroCloses edits items in place, so activity.lineData is patched too. It runs
        // before bindChart so that leading zero closes are not used as the base of a change rate.
        StockCompareCharts.normalizeZeroCloses(result);
        activity.bindChart();
    }

    @Override
    public void onFailure(int errorCode, @Nullable String msg, @Nullable Throwable t) {
        activity.klineChart.setNoDataText(activity.getString(R.string.no_data));
    }
}

/*
 * Handles one page of history for a given period. A non-empty page is prepended to the period's
 * list in the activity's chartDataSet once tradeCount is positive and a list exists, and otherwise
 * replaces it. With reload set, the chart is re-applied and tradeCount and requestTime move back
 * for the next older page. Failures cancel and trim each list back to tradeCount entries; cancel
 * also clears requestTask and stops the refresh indicator.
 */
package com.quanovel.xgg.selfstock.detail;

import android.support.annotation.Nullable;
import android.widget.Toast;

import com.quanovel.common.data.StockChartData;
import com.quanovel.common.data.StockChartDataSet;
import com.quanovel.library.http.HttpResponseObject;
import com.quanovel.search.R;
import com.quanovel.xgg.selfstock.StockChartManager;
import com.quanovel.xgg.selfstock.StockChartParser;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class HistoryLoadCallback extends StockChartParser {
    final StockDetailChartActivity activity;
    final StockChartDataSet.IndicatorType period;
    final boolean reload;

    HistoryLoadCallback(StockDetailChartActivity activity, boolean realTime,
            StockChartDataSet.IndicatorType period, boolean reload) {
        super(realTime);
        this.activity = activity;
        this.period = period;
        this.reload = reload;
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
        if (null == result) {
            cancel();
            activity.showNoData(period);
            return;
        }

        List<StockChartData> stocks = (List<StockChartData>) result.stockListMap.get(period.name());
        if (result.stockListMap.isEmpty() || result.stockListMap.get(period.name()).isEmpty()) {
            // An empty page shows a toast, disables the sliding layout and cancels; the reload
            // block below still runs, but tradeCount and requestTime are not advanced because
            // stocks is empty or null.
            Toast.makeText(activity, R.string.no_more, Toast.LENGTH_SHORT).show();
            activity.slidingLayout.setEnabled(false);
            cancel();
            activity.showNoData(period);
        } else if (activity.tradeCount > 0 && activity.chartDataSet.stockListMap
                .containsKey(period.name())) {
            ((List<StockChartData>) activity.chartDataSet.stockListMap.get(period.name())).addAll(0, stocks);
        } else {
            activity.chartDataSet.stockListMap.put(period.name(), stocks);
        }

        if (reload) {
            // Realtime data is merged only into the first page; the merge uses the activity's own
            // period ordinal minus one, and its result becomes updateMode.
            if (activity.tradeCount == 0) {
                activity.updateMode = StockChartManager
                        .mergeRealtimeData(activity.chartDataSet, activity.stockDetail,
                                activity.period.ordinal() - 1);
            }
            activity.requestTask = null;
            activity.slidingLayout.setRefreshing(false);
            activity.applyChartData(true);

            if (stocks != null && stocks.size() > 0) {
                // Each non-empty page adds 96 to tradeCount, the count that trimStockLists keeps
                // on failure.
                activity.tradeCount += 96;
                // Next request starts one day before the oldest loaded entry
                activity.requestTime = StockChartManager.parseDate(stocks.get(0).date) - 86400000L;
            }
        }
    }

    @Override
    public void onFailure(int errorNo, @Nullable String strMsg, @Nullable Throwable exception) {
        cancel();
        trimStockLists();
        activity.showNoData(period);
    }

    @Override
    public void onFailed(HttpResponseObject response, Object parsedResult, Throwable e) {
        cancel();
        trimStockLists();
    }

    @Override
    public void cancel() {
        super.cancel();
        activity.requestTask = null;
        activity.slidingLayout.setRefreshing(false);
    }

    // Drops the leading entries beyond the loaded trade count
    private void trimStockLists() {
        for (Map.Entry<String, List<? extends StockChartData>> entry : activity.chartDataSet.stockListMap
                .entrySet()) {
            List<StockChartData> stocks = (List<StockChartData>) entry.getValue();
            // Example: a list of 150 entries with tradeCount 96 loses its first 54, the front
            // being where addAll(0, ...) puts a newly prepended page; lists at or under tradeCount
            // are left alone.
            if ((stocks.size() > activity.tradeCount)) {
                Iterator<StockChartData> iterator = stocks.iterator();
                int count = stocks.size() - activity.tradeCount;
                for (int i = 0; i < count; i++) {
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }
}

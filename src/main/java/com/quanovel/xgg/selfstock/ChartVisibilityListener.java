/*
 * Reacts to highlight changes on a StockChartLayout by choosing which detail panel to show. The
 * time panel is shown when the data set holds a time list, otherwise the trading panel when it
 * holds a trading list, otherwise neither. The extra container is refreshed both when a highlight
 * is set and when it is cleared.
 */
package com.quanovel.xgg.selfstock;

import android.view.View;
import android.view.ViewGroup;

import com.quanovel.common.data.StockChartDataSet;
import com.quanovel.xgg.selfstock.detail.StockChartLayout;

final class ChartVisibilityListener implements StockChartLayout.OnTouchChartListener {

    final StockChartDataSet dataSet;

    final ViewGroup timeContainer;

    final ViewGroup tradingContainer;

    final ViewGroup extraContainer;

    ChartVisibilityListener(StockChartDataSet dataSet, ViewGroup timeContainer, ViewGroup tradingContainer, ViewGroup extraContainer) {
        this.dataSet = dataSet;
        this.timeContainer = timeContainer;
        this.tradingContainer = tradingContainer;
        this.extraContainer = extraContainer;
    }

    @Override
    public void onHighlightChanged(StockChartLayout layout, int index) {
        // The time key is checked first, so a data set holding both lists shows only the time
        // panel.
        if (dataSet.stockListMap.containsKey(StockChartDataSet.IndicatorType.time.name())) {
            timeContainer.setVisibility(View.VISIBLE);
            tradingContainer.setVisibility(View.GONE);
            StockChartManager.updateTimeDetails(layout, timeContainer, dataSet, index);
        } else if (dataSet.stockListMap.containsKey(StockChartDataSet.IndicatorType.trading.name())) {
            timeContainer.setVisibility(View.GONE);
            tradingContainer.setVisibility(View.VISIBLE);
            StockChartManager.updateTradingDetails(layout, tradingContainer, dataSet, index);
        } else {
            timeContainer.setVisibility(View.GONE);
            tradingContainer.setVisibility(View.GONE);
        }
        // Runs in every branch, including when neither panel is shown, so the extra values follow
        // each highlight move.
        StockChartManager.updateChartValues(layout, extraContainer, dataSet, index);
    }

    @Override
    public void onHighlightCleared(StockChartLayout layout) {
        timeContainer.setVisibility(View.GONE);
        tradingContainer.setVisibility(View.GONE);
        // There is no highlighted entry any more, so -1 is passed in place of an entry index.
        StockChartManager.updateChartValues(layout, extraContainer, dataSet, -1);
    }

}

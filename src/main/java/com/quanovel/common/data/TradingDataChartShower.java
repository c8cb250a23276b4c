/*
 * Routes trading data to one of two StockChartDataSet drawing helpers, chosen by the boolean in
 * the renderer's fourth parameter.
 */
package com.quanovel.common.data;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.mikephil.charting.charts.CombinedChart;

import java.util.List;

final class TradingDataChartShower implements StockChartDataSet.ChartRenderer<StockChartTradingData> {

    @Override
    public void draw(@NonNull CombinedChart chartView, @NonNull List<? extends StockChartTradingData> data, @Nullable Bundle savedViewState, boolean isKLine, boolean isPreview) {
        // true takes the K-line path and false the index path; both get the saved view state and
        // preview flag unchanged.
        if (isKLine) {
            StockChartDataSet.showKLineTradingData(chartView, data, savedViewState, isPreview);
        } else {
            StockChartDataSet.showIndexTradingData(chartView, data, savedViewState, isPreview);
        }
    }


}

/*
 * Chooses how to draw time-series data from the isKLine flag. When true, it uses
 * StockChartDataSet.showKLineTimeData; otherwise it uses showIndexTimeData. Both receive the same
 * chart, data and animation flag.
 */
package com.quanovel.common.data;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.mikephil.charting.charts.CombinedChart;

import java.util.List;

final class TimeChartRenderer implements StockChartDataSet.ChartRenderer<StockChartTimeData> {
    @Override
    public void draw(@NonNull CombinedChart chart, @NonNull List<? extends StockChartTimeData> data,
                            @Nullable Bundle savedInstanceState, boolean isKLine, boolean animationEnable) {
        // The flag alone picks the path; savedInstanceState is not used by either branch.
        if (isKLine) {
            StockChartDataSet.showKLineTimeData(chart, data, animationEnable);
        } else {
            StockChartDataSet.showIndexTimeData(chart, data, animationEnable);
        }
    }
}

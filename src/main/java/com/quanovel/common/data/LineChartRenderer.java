/*
 * Renders a plain line chart: each record's date becomes one x-axis label in list order, so label
 * i lines up with record i, and the chart, labels and records are passed to
 * StockChartDataSet.showDataInChartView with LineData as the chart type.
 */
package com.quanovel.common.data;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.LineData;

import java.util.ArrayList;
import java.util.List;

class LineChartRenderer implements StockChartDataSet.ChartRenderer<StockChartData> {

    final StockChartDataSet.IndicatorType callback;

    LineChartRenderer(StockChartDataSet.IndicatorType callback){
        this.callback = callback;
    }

    @Override
    public void draw(@NonNull CombinedChart chart, @NonNull List<? extends StockChartData> dataList,
                            @Nullable Bundle savedInstanceState, boolean isKLine, boolean animationEnable) {
        // One label per record, in the same order as dataList, so an empty list gives an empty
        // label list.
        ArrayList<String> xValues = new ArrayList<>();
        for (StockChartData data : dataList) {
            xValues.add(data.date);
        }

        // The three null arguments leave those optional inputs unset; savedInstanceState and
        // isKLine are not used here.
        StockChartDataSet.showDataInChartView(LineData.class, null, null, null, xValues, chart, dataList, animationEnable);
    }
}

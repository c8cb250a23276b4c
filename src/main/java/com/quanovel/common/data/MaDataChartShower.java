/*
 * Draws moving-average data as line series in a CombinedChart. It collects each item's date as an
 * x label, then passes the labels, chart and data to StockChartDataSet.showDataInChartView, with
 * ZeroValueFieldFilter deciding which field values to skip.
 */
package com.quanovel.common.data;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.LineData;

import java.util.ArrayList;
import java.util.List;

final class MaDataChartShower implements StockChartDataSet.ChartRenderer<StockChartMaData> {

    @Override
    public void draw(@NonNull CombinedChart chartView, @NonNull List<? extends StockChartMaData> data, @Nullable Bundle savedViewState, boolean forceRefresh, boolean isPreview) {
        // Labels follow list order, one per item, so label i belongs to item i.
        List<String> xVals = new ArrayList<>();
        for (StockChartData cd : data) {
            xVals.add(cd.date);
        }
        StockChartDataSet.showDataInChartView(LineData.class, null, null, new ZeroValueFieldFilter(this), xVals, chartView, data, isPreview);
    }

}

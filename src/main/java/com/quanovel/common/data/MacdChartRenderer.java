/*
 * Renders an MACD view as a bar chart plus line overlay that share one x axis built from the
 * records' dates. Each record's macd string is parsed into a bar whose height is the value and
 * whose x index is the record's position. The bar's color depends on its sign. The bars are shown
 * first and the line data second, both with the same labels.
 */
package com.quanovel.common.data;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.LineData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MacdChartRenderer implements StockChartDataSet.ChartRenderer<StockChartMacdData> {
    @Override
    public void draw(@NonNull CombinedChart chart, @NonNull List<? extends StockChartMacdData> dataList,
                            @Nullable Bundle savedInstanceState, boolean showLandscape, boolean animationEnable) {
        ArrayList<String> xValues = new ArrayList<>();
        for (StockChartData data : dataList) {
            xValues.add(data.date);
        }
        // entries and colors grow in step, so colors.get(i) colors entries.get(i).
        List<BarEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        int index = 0;
        for (StockChartMacdData data : dataList) {
            // Float.parseFloat throws NumberFormatException on non-numeric text and
            // NullPointerException on null, so one bad macd value stops the whole draw.
            float value = Float.parseFloat(data.macd);
            entries.add(new BarEntry(value, index++));
            // Zero counts as positive: "0.0" gets RED and "-0.12" gets GREEN.
            colors.add(value >= 0 ? StockChartDataSet.RED : StockChartDataSet.GREEN);
        }

        BarDataSet bar = new BarDataSet(entries, "macd");
        bar.setColors(colors);
        bar.setValueFormatter(new ValueFormat.UnitValueFormatter());
        StockChartDataSet.showDataSetList(BarData.class, Collections.singletonList(bar), xValues, chart, animationEnable);
        // Reuses xValues so the line overlay aligns index-for-index with the bars drawn just
        // before.
        StockChartDataSet.showDataInChartView(LineData.class, null, Collections.singletonList("macd"), null, xValues, chart, dataList, animationEnable);
    }
}

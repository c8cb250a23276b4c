/*
 * Swaps a chart's value strip for a per-series readout while a highlight is held on a
 * StockChartLayout, and restores the strip when the highlight clears. On each highlight change it
 * shows valueContainer and hides chartContainer. It then sizes valueContainer to one row per line
 * data set. Each row gets the series colour and the series label, followed by the close price at
 * the touched index. Clearing the highlight reverses the two visibilities.
 */
package com.quanovel.xgg.compare;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockCompareLineData;
import com.quanovel.library.util.ViewUtils;
import com.quanovel.library.widget.MessageCountView;
import com.quanovel.search.R;
import com.quanovel.xgg.selfstock.detail.StockChartLayout;

import java.util.List;

final class ChartHighlightListener implements StockChartLayout.OnTouchChartListener {
    final ViewGroup valueContainer;
    final ViewGroup chartContainer;
    final CombinedChart combinedChart;

    ChartHighlightListener(ViewGroup valueContainer,
                        ViewGroup chartContainer,
                        CombinedChart combinedChart) {
        this.valueContainer = valueContainer;
        this.chartContainer = chartContainer;
        this.combinedChart = combinedChart;
    }

    @Override
    public void onHighlightChanged(StockChartLayout v, int pos) {
        valueContainer.setVisibility(View.VISIBLE);
        chartContainer.setVisibility(View.GONE);

        LineData lines = combinedChart.getLineData();
        List<ILineDataSet> ds = lines.getDataSets();
        // Rows are inflated or removed until the child count equals the data set count, so the
        // loop below can pair child i with data set i by position.
        ViewUtils.setChildCount(valueContainer, ds.size(), R.layout.compare_chart_value_item);

        int c = valueContainer.getChildCount();
        for (int i = 0; i < c; i++) {
            ViewGroup viewGroup = (ViewGroup) valueContainer.getChildAt(i);
            LineDataSet dataSet = (LineDataSet) ds.get(i);
            int color = dataSet.getColor();
            ((MessageCountView) viewGroup.getChildAt(0)).setBackgroundColor(color);

            String label = dataSet.getLabel();
            // pos is used directly as an entry index, so it must be in range for every data set.
            // The cast below relies on each entry carrying the StockCompareLineData.Item that
            // StockCompareCharts.renderChart attaches.
            Entry entry = dataSet.getEntryForIndex(pos);
            StockCompareLineData.Item item = (StockCompareLineData.Item) entry.getData();
            // Unlike renderValueLabels, which shows each series' last change rate, this shows the
            // raw close of the touched item.
            String number = Stock.toStandardFloatString(item.close);
            SpannableString ss = new SpannableString(label + " " + number);
            // Only the label part takes the series colour; the number after the space keeps the
            // TextView's own colour.
            ss.setSpan(new ForegroundColorSpan(color), 0, label.length(), 0);
            ((TextView) viewGroup.getChildAt(1)).setText(ss);
        }
    }

    @Override
    public void onHighlightCleared(StockChartLayout v) {
        valueContainer.setVisibility(View.GONE);
        chartContainer.setVisibility(View.VISIBLE);
    }
}

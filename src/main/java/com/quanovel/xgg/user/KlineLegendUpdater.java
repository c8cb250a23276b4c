/*
 * Keeps a legend above the K-line chart in step with the touched point. On each highlight change
 * it reads every data set of the chart and sizes the legend to one row per set. It then fills each
 * row with the set's color and its formatted value at that x index. Clearing the highlight, or a
 * chart with no data, hides the legend.
 */
package com.quanovel.xgg.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.quanovel.library.util.ViewUtils;
import com.quanovel.library.widget.MessageCountView;
import com.quanovel.search.R;
import com.quanovel.xgg.selfstock.detail.StockChartLayout;

import java.util.List;

class KlineLegendUpdater implements StockChartLayout.OnTouchChartListener {
    final UserDetailActivity activity;

    KlineLegendUpdater(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHighlightChanged(StockChartLayout stockChartLayout, int xIndex) {
        BarLineScatterCandleBubbleData chartData = (BarLineScatterCandleBubbleData) stockChartLayout.getKlineChartView().getData();
        if (chartData == null) {
            activity.legendLayout.setVisibility(View.INVISIBLE);
        } else {
            activity.legendLayout.setVisibility(View.VISIBLE);
            // Makes the number of legend children match the number of data sets; the loop below
            // relies on this when it fetches child i for set i.
            ViewUtils.setChildCount(activity.legendLayout, chartData.getDataSetCount(), R.layout.chart_value_item);

            int i = 0;
            for (IBarLineScatterCandleBubbleDataSet dataSet : (List<IBarLineScatterCandleBubbleDataSet>) chartData.getDataSets()) {
                // get viewHolder
                ViewGroup viewHolder = (ViewGroup) activity.legendLayout.getChildAt(i);
                // formatter
                ValueFormatter formatter = dataSet.getValueFormatter();
                // dataSet info
                String label = dataSet.getLabel();
                int color = dataSet.getColor();
                // set color
                MessageCountView colorView = (MessageCountView) viewHolder.getChildAt(0);
                // In each row, child 0 is the color swatch and child 1 is the value text, so the
                // row layout must keep that order.
                colorView.setBackgroundColor(color);
                // set value
                TextView valueView = (TextView) viewHolder.getChildAt(1);
                // The text is the label, a colon, then the value. For a set labelled MA5 whose
                // formatter gives 12.3 at this index, the row reads "MA5: 12.3". The formatter
                // gets data set index 0 and a null view port handler.
                valueView.setText(String.format("%s: %s", label, formatter.getFormattedValue(dataSet.getYValForXIndex(xIndex), dataSet.getEntryForXIndex(xIndex), 0, null)));
                valueView.setTextColor(color);
                i++;
            }
        }
    }

    @Override
    public void onHighlightCleared(StockChartLayout stockChartLayout) {
        activity.legendLayout.setVisibility(View.INVISIBLE);
    }
}

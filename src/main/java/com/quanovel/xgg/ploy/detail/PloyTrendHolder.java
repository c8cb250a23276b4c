/*
 * Draws a plan's trend from ploy.trend as two line charts, one for profit and one for success
 * rate. The constructor styles both charts once. Each bind rebuilds a chart's data only when the
 * incoming list differs from the list last drawn, which is cached in profitList or successList.
 * PERCENT_FORMAT formats the right-axis labels here and the point texts in ProfitValueFormatter
 * and SuccessValueFormatter. The success chart's day labels come from DayLabelFormatter.
 */
package com.quanovel.xgg.ploy.detail;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.quanovel.common.data.Ploy;
import com.quanovel.common.data.PloyProfitData;
import com.quanovel.common.data.PloySuccessData;
import com.quanovel.library.ViewId;
import com.quanovel.search.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class PloyTrendHolder extends PloyDetailHolder {
    @LayoutRes
    static final int layoutId = R.layout.ploy_detail_header_trend;

    private static final int PROFIT_COLOR = Color.parseColor("#ffff5757");
    private static final int SUCCESS_COLOR = Color.parseColor("#ff1266d8");

    /**
     * Grouped digits with two fixed decimals: 1234.5 formats as "1,234.50" and 0.5 as "0.50". It
     * is package-visible because the value formatters read it.
     */
    final static DecimalFormat PERCENT_FORMAT = new DecimalFormat("###,###,##0.00");

    /**
     * Holds the list last drawn into each chart. Because these start empty, a first bind with an
     * empty list counts as equal, so the chart gets no data and shows the blank no-data text.
     */
    private List<PloyProfitData> profitList = new ArrayList<>();
    private List<PloySuccessData> successList = new ArrayList<>();

    @ViewId(R.id.profit_chart)
    private LineChart profitChart;

    @ViewId(R.id.success_chart)
    private LineChart successChart;

    /**
     * Styling runs once per holder, not on every bind. The profit chart hides its x labels. The
     * success chart draws one label and skips four, so DayLabelFormatter's labels appear at slots
     * 0, 5, 10 and so on.
     */
    public PloyTrendHolder(View view) {
        super(view);
        styleChart(profitChart, false);
        profitChart.getAxisRight().setLabelCount(5, false);
        profitChart.getXAxis().setDrawLabels(false);

        styleChart(successChart, false);
        successChart.getAxisRight().setLabelCount(5, false);
        successChart.getXAxis().setLabelsToSkip(4);
        successChart.getXAxis().setValueFormatter(new DayLabelFormatter(this, view));
    }

    /**
     * Gives both charts the same look: values read only from the right axis as percentages with
     * PERCENT_FORMAT, no gridlines, the x-axis at the bottom, and empty no-data and description
     * texts.
     */
    private void styleChart(LineChart chart, boolean showLegend) {
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(true);
        chart.getAxisRight().setDrawAxisLine(false);
        chart.getAxisRight().setDrawGridLines(false);
        chart.getAxisRight().setValueFormatter(new PercentFormatter(PERCENT_FORMAT));
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.setNoDataText("");
        chart.setDescription("");

        if (showLegend) {
            Legend legend = chart.getLegend();
            legend.setEnabled(true);
            List<Integer> colors = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            colors.add(0, PROFIT_COLOR);
            labels.add(0, chart.getResources().getString(R.string.profit_rate));
            colors.add(1, SUCCESS_COLOR);
            labels.add(1, chart.getResources().getString(R.string.success_rate));
            legend.setCustom(colors, labels);
            legend.setDrawInside(false);
            legend.setYOffset(0f);
            legend.setForm(Legend.LegendForm.LINE);
            legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        } else {
            chart.getLegend().setEnabled(false);
        }
    }

    @Override
    void bind(Ploy ploy, int position, boolean selected, List<Object> payloads) {
        bindProfit(ploy);
        bindSuccess(ploy);
    }

    /**
     * Rebuilds the profit chart when ploy.trend.profit_list differs from the cached list. Each
     * item gives one x label and one point; the point's y is its profit string parsed as a float
     * and its x is its position. A profit that is not a number makes parseFloat throw out of bind.
     */
    private void bindProfit(Ploy ploy) {
        if (!profitList.equals(ploy.trend.profit_list)) {
            ArrayList<String> x = new ArrayList<>();
            ArrayList<Entry> y = new ArrayList<>();

            int index = 0;
            for (PloyProfitData data : ploy.trend.profit_list) {
                x.add(data.day);
                y.add(new Entry(Float.parseFloat(data.profit), index++));
            }
            // Pads the labels to 30 slots so the axis keeps a fixed span. For example, 12 days
            // give 12 day labels and then 18 empty ones, and the points fill the left part of the
            // axis. Lists longer than 30 are left as they are.
            for (int i = x.size(); i < 30; i++) {
                x.add("");
            }

            LineDataSet set = new LineDataSet(y, "");
            set.setDrawHighlightIndicators(false);
            set.setDrawFilled(true);
            set.setLineWidth(1f);
            set.setColor(PROFIT_COLOR);
            set.setFillAlpha(255);
            set.setFillDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor("#ffffc2c2"), Color.parseColor("#ffffffff")}));
            set.setDrawCircles(true);
            set.setCircleColor(PROFIT_COLOR);
            set.setDrawValues(true);
            set.setValueTextColor(PROFIT_COLOR);
            set.setValueTextSize(10f);
            set.setValueFormatter(new ProfitValueFormatter(this));
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            // notifyDataSetChanged makes the chart recompute from the new data, and invalidate
            // requests a redraw.
            LineData data = new LineData(x, set);
            profitChart.setData(data);
            profitChart.notifyDataSetChanged();
            profitChart.invalidate();

            // Keeps the incoming list itself, so the next bind compares against it and skips the
            // rebuild when the lists are equal.
            profitList = ploy.trend.profit_list;
        }
    }

    /**
     * Same steps as bindProfit, but for the success chart: it reads per_success, draws no fill and
     * uses SuccessValueFormatter for point texts.
     */
    private void bindSuccess(Ploy ploy) {
        if (!successList.equals(ploy.trend.success_list)) {
            ArrayList<String> x = new ArrayList<>();
            ArrayList<Entry> y = new ArrayList<>();

            int index = 0;
            for (PloySuccessData data : ploy.trend.success_list) {
                x.add(data.day);
                y.add(new Entry(Float.parseFloat(data.per_success), index++));
            }
            for (int i = x.size(); i < 30; i++) {
                x.add("");
            }

            LineDataSet set = new LineDataSet(y, "");
            set.setDrawHighlightIndicators(false);
            set.setLineWidth(1f);
            set.setColor(SUCCESS_COLOR);
            set.setDrawCircles(true);
            set.setCircleColor(SUCCESS_COLOR);
            set.setDrawValues(true);
            set.setValueTextColor(SUCCESS_COLOR);
            set.setValueTextSize(10f);
            set.setValueFormatter(new SuccessValueFormatter(this));
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            LineData data = new LineData(x, set);
            successChart.setData(data);
            successChart.notifyDataSetChanged();
            successChart.invalidate();

            successList = ploy.trend.success_list;
        }
    }
}

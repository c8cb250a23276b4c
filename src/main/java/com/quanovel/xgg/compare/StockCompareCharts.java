/*
 * Shared chart helpers for the stock comparison screens. A chart is first styled and given a touch
 * readout. Its raw series have leading zero closes patched in place. It is then filled with one
 * line per stock, each plotted as percentage change from a common start index chosen by the
 * period. Rendering ends by writing each series' final value into a label container, which the
 * touch readout hides while a highlight is held.
 */
package com.quanovel.xgg.compare;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockChartDataSet;
import com.quanovel.common.data.StockCompare;
import com.quanovel.common.data.StockCompareLineData;
import com.quanovel.common.data.ComparePeriod;
import com.quanovel.library.util.ViewUtils;
import com.quanovel.library.widget.MessageCountView;
import com.quanovel.search.R;
import com.quanovel.xgg.selfstock.StockChartManager;
import com.quanovel.xgg.selfstock.detail.StockChartLayout;

import java.util.ArrayList;
import java.util.List;

public class StockCompareCharts {
    /**
     * Colours are assigned in series order and wrap after these five, so a sixth stock reuses
     * yellow.
     */
    public static int[] CHART_COLORS = {StockChartDataSet.YELLOW, StockChartDataSet.PURPLE, StockChartDataSet.BLUE,
            StockChartDataSet.RED, StockChartDataSet.GREEN};


    /**
     * crossHighlight true puts left-axis labels inside the plot and enables horizontal scaling.
     * False keeps the labels outside and disables x scaling.
     */
    public static void applyBaseChartStyle(BarLineChartBase<?> chart, boolean crossHighlight) {
        final Resources res = chart.getResources();

        // 应用基本样式
        StockChartManager.setupKlineChart(chart, true, null);

        float fy1 = res.getDimension(R.dimen.dp_0);
        float fy2 = res.getDimension(R.dimen.dp_0);
        // The left and right offsets come from dp_0, and the top and bottom from axis_top and
        // axis_bottom. Setting fixed offsets stops the chart from computing its own margins.
        chart.setViewPortOffsets(fy1, res.getDimension(R.dimen.axis_top),
                fy2, res.getDimension(R.dimen.axis_bottom));

        // 不绘制平行方向的网格线和轴心线
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().setPosition(crossHighlight ? YAxis.YAxisLabelPosition.INSIDE_CHART : YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        chart.getAxisRight().setDrawAxisLine(false);

        // 图例靠左显示
        chart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        chart.setScaleXEnabled(crossHighlight);
    }

    /**
     * The ChartHighlightListener switches between valueContainer, which shows the touched values,
     * and chartContainer while the layout is being touched.
     */
    public static void bindChartLayout(StockChartLayout chartLayout,
                                       CombinedChart chart,
                                       ViewGroup valueContainer,
                                       ViewGroup chartContainer,
                                       boolean showLabel) {

        // 绑定交互和布局。
        chartLayout.setDrawXValueOnTop(true);
        chartLayout.setOnTouchChartListener(new ChartHighlightListener(valueContainer, chartContainer, chart));
    }

    /**
     * Replaces each series' leading zero closes, in place, with its first non-zero close. For
     * example, closes 0, 0, 12.5, 13 become 12.5 for the first two items. Series that are empty,
     * start non-zero or are zero throughout are left alone. Zeros after the first non-zero value
     * are never touched.
     */
    public static void normalizeZeroCloses(List<StockCompareLineData> compareLineData) {
        for (StockCompareLineData d : compareLineData) {
            if (d.list.isEmpty()) continue;

            float v = Stock.stringToFloat(d.list.get(0).close);
            if (v != 0) continue;

            final int c = d.list.size();
            int i;
            // The loop leaves i at the index of the first non-zero close, which the fill loop
            // below uses as its exclusive bound.
            for (i = 1; i < c; i++) {
                v = Stock.stringToFloat(d.list.get(i).close);
                if (v != 0) break;
            }
            if (v != 0) { // 将前面的空值设置为第一个非0值。
                for (int j = 0; j < i; j++) {
                    d.list.get(j).close = Stock.floatToString(v);
                }
            }
        }
    }


    /**
     * Builds one LineDataSet per series over the same index range, taken from the first series'
     * length. Every series must have at least that many items and a matching StockCompare in
     * compares. An empty list only resets the chart; valueContainer is left as it was.
     */
    public static void renderChart(CombinedChart chart,
                                   ViewGroup valueContainer,
                                   List<StockCompareLineData> lineDataList,
                                   List<StockCompare> compares,
                                   ComparePeriod period) {
        if (lineDataList.isEmpty()) {
            StockChartManager.resetChart(chart);
            return;
        }

        // 确定x轴属性
        chart.getXAxis().setLabelsToSkip(period.offset);
        chart.getXAxis().setAvoidFirstLastClipping(true);
        chart.getXAxis().setValueFormatter(new DateAxisFormatter());

        int c = lineDataList.get(0).list.size();
        // 起始点, 用以比较涨幅(%)
        int start = c - period.days;
        // For example, 250 items and a 5-day period give start 245 and plot indices 245 to 249. A
        // period longer than the data starts at 0.
        if (start < 0) start = 0;

        LineData lines = new LineData();
        int i = 0;
        // 处理比较数据
        for (StockCompareLineData lineData : lineDataList) {
            Stock stock = new Stock();
            stock.code = lineData.code;
            stock.market = lineData.market;
            // The match is looked up with indexOf on a probe StockCompare that wraps a Stock with
            // only code and market set. A series without a match makes get(-1) throw.
            StockCompare compare = compares.get(compares.indexOf(new StockCompare(stock)));

            // xVals is rebuilt for every series and set on lines after each one, so the dates of
            // the last series label the axis.
            ArrayList<String> xVals = new ArrayList<>();
            ArrayList<Entry> yVals = new ArrayList<>();
            int ci = 0;
            for (int j = start; j < c; j++) {
                StockCompareLineData.Item item = lineData.list.get(j);
                StockCompareLineData.Item startItem = lineData.list.get(start);

                xVals.add(item.date);
                // Each y value is the change of this item's close relative to the close at start.
                // ci restarts at 0 per series, so every line begins at x index 0 with the start
                // item itself.
                Entry entry = new Entry(StockChartManager.calcChangeRate(item.close, startItem.close, true), ci);
                entry.setData(item); // 保留对当前项的引用
                yVals.add(entry);
                ci += 1;
            }
            // 填充X轴时间轴数据
            lines.setXVals(xVals);

            // create a data set
            LineDataSet set = new LineDataSet(yVals, compare.stock.getName());
            set.setColor(CHART_COLORS[i++ % CHART_COLORS.length]);//比较的颜色显示
            set.setDrawCircles(false);
            // Per-set highlighting is off; the touched index reaches ChartHighlightListener
            // through StockChartLayout instead.
            set.setHighlightEnabled(false);
            set.setValueFormatter(new StockChartManager.EntryValueFormatter());
            lines.addDataSet(set);
        }

        CombinedData combinedData = new CombinedData();
        // CombinedData takes the same x values as lines so both index the same dates.
        combinedData.setXVals(lines.getXVals());// 确定X轴数据
        combinedData.setData(lines);

        // set data
        chart.setData(combinedData);
        chart.notifyDataSetChanged();
        // A minimum range of four x values limits how far the user can zoom in, while
        // Integer.MAX_VALUE leaves zoom-out unlimited.
        chart.setVisibleXRange(4, Integer.MAX_VALUE);
        chart.invalidate();
        // This must follow setData, because renderValueLabels reads the line data back from the
        // chart.
        renderValueLabels(chart, valueContainer);
    }

    /**
     * Each label shows the series name and its last y value, which is the change rate over the
     * whole plotted range. An empty series shows only the name and a trailing space.
     */
    private static void renderValueLabels(CombinedChart chart, ViewGroup valueContainer) {
        LineData lines = chart.getLineData();
        int c = lines.getDataSetCount();
        ViewUtils.setChildCount(valueContainer, c, R.layout.compare_chart_value_item);
        for (int i = 0; i < c; i++) {
            ViewGroup viewGroup = (ViewGroup) valueContainer.getChildAt(i);
            LineDataSet dataSet = (LineDataSet) lines.getDataSets().get(i);
            List<Entry> entries = dataSet.getYVals();
            int color = dataSet.getColor();
            ((MessageCountView) viewGroup.getChildAt(0)).setBackgroundColor(color);

            String label = dataSet.getLabel();
            String number = entries.isEmpty() ? "" : Stock.toStandardFloatString(
                    String.valueOf(entries.get(entries.size() - 1).getVal()), true);
            SpannableString ss = new SpannableString(label + " " + number);
            ss.setSpan(new ForegroundColorSpan(color), 0, label.length(), 0);
            ((TextView) viewGroup.getChildAt(1)).setText(ss);
        }
    }
}

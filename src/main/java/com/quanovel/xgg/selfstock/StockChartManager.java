/*
 * Static helpers for a stock screen built on MPAndroidChart: they style a price (K-line) chart and
 * an indicator chart, set their axes from raw indicator lists, and then hand each list to its
 * indicator type's renderer. In landscape the two charts are paired, so that panning, zooming and
 * tap highlights on one are copied to the peer. Other helpers fill the header and legend views for
 * a chosen data index from the same StockChartDataSet the charts were built from. A realtime quote
 * snapshot can be merged into the trading list in place, which also pads the other indicator
 * lists. The only shared state is the static DateFormat instances; every other mutation is to
 * views, charts or lists that the caller passes in.
 */
package com.quanovel.xgg.selfstock;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockChartData;
import com.quanovel.common.data.StockChartDataSet;
import com.quanovel.common.data.StockChartTimeData;
import com.quanovel.common.data.StockChartTradingData;
import com.quanovel.common.data.StockDetailData;
import com.quanovel.library.util.ViewUtils;
import com.quanovel.library.widget.MessageCountView;
import com.quanovel.search.R;
import com.quanovel.xgg.selfstock.detail.StockChartLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StockChartManager {

    private static final String TAG = "StockChartManager";
    private static final boolean DEBUG = false;

    public static final int TIME_POINT_COUNT = 241;

    public static final int KLINE_VISIBLE_COUNT = 48;
    public static final int DEFAULT_VISIBLE_COUNT = 10;

    /**
     * Locale.US keeps the digits ASCII whatever the device locale, so formatDate, parseDate and
     * the week and month comparisons all read and write the same "yyyy-MM-dd" text that the
     * trading data's date strings are compared against.
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final DateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy", Locale.US);
    public static final DateFormat MONTH_FORMAT = new SimpleDateFormat("yyyy-MM", Locale.US);
    public static final DateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MM-dd", Locale.US);

    /**
     * Result of mergeRealtimeData: NONE means no list was touched, ADD means a bar (and possibly
     * placeholders) was appended, and UPDATE covers every other outcome of mergeTradingData,
     * including an in-place merge into the last bar.
     */
    public enum UpdateMode {
        NONE, UPDATE, ADD
    }

    private StockChartManager() {
    }

    public static String formatDate(long date) {
        Date d = new Date(date);
        return DATE_FORMAT.format(d);
    }

    /**
     * A date that cannot be parsed is logged and gives 0, so callers cannot tell a bad string from
     * the epoch itself.
     */
    public static long parseDate(String date) {
        try {
            return DATE_FORMAT.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Order matters: applyCommonChartStyle runs first, and then the offsets, the left-axis label
     * count and the formatter here override the shared style for the price chart.
     */
    public static void setupKlineChart(BarLineChartBase<?> chart, boolean isPortrait,
                                       BarLineChartBase<?> peerChart) {
        applyCommonChartStyle(chart, isPortrait, peerChart);

        // In portrait both horizontal offsets come from dp_0, so the plot fills the width;
        // landscape reserves axis_left and axis_right, which matches the fixed left-axis width
        // that applyCommonChartStyle sets in that orientation.
        float paddingLeft = chart.getResources().getDimension(isPortrait ? R.dimen.dp_0 : R.dimen
                .axis_left);
        float paddingRight = chart.getResources().getDimension(isPortrait ? R.dimen.dp_0 : R.dimen
                .axis_right);
        float paddingTop = chart.getResources().getDimension(R.dimen.axis_top);
        float paddingBottom = chart.getResources().getDimension(R.dimen.axis_bottom);
        chart.setViewPortOffsets(paddingLeft, paddingTop, paddingRight, paddingBottom);

        YAxis leftAxis = chart.getAxisLeft();
        // The label count is forced, so exactly 5 evenly spaced labels span the axis range instead
        // of the library picking rounded steps.
        leftAxis.setLabelCount(5, true);
        leftAxis.setValueFormatter(new PlainAxisFormatter());
    }

    /**
     * Same sequence as setupKlineChart, but the indicator chart gets a smaller bottom offset
     * (dp_5), only 2 forced left-axis labels, and x-axis labels that are drawn explicitly.
     */
    public static void setupIndexChart(BarLineChartBase<?> chart, boolean isPortrait,
                                       BarLineChartBase<?> peerChart) {
        applyCommonChartStyle(chart, isPortrait, peerChart);

        float paddingLeft = chart.getResources().getDimension(isPortrait ? R.dimen.dp_0 : R.dimen
                .axis_left);
        float paddingRight = chart.getResources().getDimension(isPortrait ? R.dimen.dp_0 : R.dimen
                .axis_right);
        float paddingTop = chart.getResources().getDimension(R.dimen.axis_top);
        float paddingBottom = chart.getResources().getDimension(R.dimen.dp_5);
        chart.setViewPortOffsets(paddingLeft, paddingTop, paddingRight, paddingBottom);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(2, true);
        leftAxis.setValueFormatter(new PlainAxisFormatter());

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawLabels(true);
    }

    /**
     * Shared chart styling. In portrait the chart responds to taps with highlights but cannot
     * scale, and its left axis is given zero width. In landscape it scales along x only, its left
     * axis width is pinned to axis_left, and it is linked to peerChart when one is given.
     */
    public static void applyCommonChartStyle(final BarLineChartBase<?> chart, boolean isPortrait,
                                             BarLineChartBase<?> peerChart) {
        Resources res = chart.getResources();

        chart.setDescription("");
        chart.setNoDataText(chart.getResources().getString(R.string.no_data));

        // Tap highlighting is tied to orientation: portrait charts react to single taps, while
        // landscape charts keep taps off and are synced through the listeners attached at the end
        // of this method.
        chart.setHighlightPerTapEnabled(isPortrait);
        chart.setMaxVisibleValueCount(0); // hide values
        chart.setPinchZoom(false);
        chart.setScaleYEnabled(false);
        chart.setScaleXEnabled(!isPortrait);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(8f);

        // First and last x labels are only kept inside the view in portrait, where the horizontal
        // viewport offsets are zero and edge labels would otherwise fall outside it.
        xAxis.setAvoidFirstLastClipping(isPortrait);

        xAxis.setValueFormatter(new DateAxisFormatter(xAxis));

        YAxis leftAxis = chart.getAxisLeft();
        // Min and max are set to the same value, so the left axis width is fixed rather than
        // depending on label text; both get 0 in portrait.
        leftAxis.setMaxWidth(isPortrait ? 0 : res.getDimensionPixelSize(R.dimen.axis_left));
        leftAxis.setMinWidth(isPortrait ? 0 : res.getDimensionPixelSize(R.dimen.axis_left));
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setTextSize(8f);

        // The right axis draws its line but no labels; configureCombinedChart later turns its
        // labels back on for time charts and for index charts.
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setMaxWidth(0);
        rightAxis.setMinWidth(0);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextSize(8f);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        // With auto-scaling on, the y range is recomputed from the visible entries after each pan
        // or zoom, unless configureCombinedChart has pinned axis minimums and maximums.
        chart.setAutoScaleMinMaxEnabled(true);

        chart.setDoubleTapToZoomEnabled(false);

        // Listeners are attached only in landscape with a non-null peer, so a portrait chart never
        // drives another chart's viewport or highlight.
        if (!isPortrait && peerChart != null) {
            chart.setOnChartGestureListener(new SyncGestureListener(chart, peerChart));
            chart.setOnChartValueSelectedListener(new HighlightSyncListener(chart, peerChart));
        }
    }

    /**
     * Installs a ChartVisibilityListener on the layout that holds the data set and the three
     * header groups, so touches on the charts can update those headers.
     */
    public static void bindTouchListener(StockChartLayout root, ViewGroup detailHeader, ViewGroup
            tradingDetailHeader, ViewGroup indexDetailHeader, StockChartDataSet dataSet) {
        root.setOnTouchChartListener(new ChartVisibilityListener(dataSet,
                detailHeader, tradingDetailHeader, indexDetailHeader));
    }

    /**
     * Decides which legends to refresh based on the keys present: a time chart updates only the
     * indicator legend, a trading chart updates both, and a data set with neither key changes
     * nothing. A negative index means the last valid entry; a list with no valid entries still
     * yields -1, and the update is then skipped.
     */
    public static void updateChartValues(StockChartLayout root, ViewGroup container, StockChartDataSet dataSet,
                                         int index) {
        if (dataSet.stockListMap.containsKey(StockChartDataSet.IndicatorType.time.name())) {
            if (index < 0) {
                index = lastValidIndex(dataSet.stockListMap.get(StockChartDataSet.IndicatorType.time.name()));
            }
            if (index >= 0) {
                refreshIndexValues(root, container, dataSet, index);
            }
        } else if (dataSet.stockListMap.containsKey(StockChartDataSet.IndicatorType.trading.name())) {
            if (index < 0) {
                index = lastValidIndex(dataSet.stockListMap.get(StockChartDataSet.IndicatorType.trading.name()));
            }
            if (index >= 0) {
                updateKlineValueLegend(root, container, dataSet, index);
                updateIndexValueLegend(root, container, dataSet, index);
            }
        }
    }

    /**
     * Anything other than ORIENTATION_LANDSCAPE, including an undefined orientation, counts as
     * portrait.
     */
    private static boolean isPortrait(View root) {
        return root.getContext().getResources().getConfiguration().orientation !=
                Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Fills the intraday detail header for one time point. Price, change rate, change amount and
     * volume are all colored by comparing price with that point's own preClose. An out-of-range
     * index hides the container, and nothing here makes it visible again.
     */
    static void updateTimeDetails(StockChartLayout root, ViewGroup container, StockChartDataSet
            dataSet, int index) {
        final List<? extends StockChartData> list = dataSet.stockListMap.get(StockChartDataSet
                .IndicatorType.time.name());

        if (index < 0 || index >= list.size()) {
            container.setVisibility(View.GONE);
            return;
        }
        final StockChartTimeData d = (StockChartTimeData) list.get(index);

        TextView time = (TextView) container.findViewById(R.id.kline_time_details_time);
        time.setText(d.time);

        TextView price = (TextView) container.findViewById(R.id.kline_time_details_price);
        price.setText(Stock.toStandardFloatString(String.valueOf(d.price)));
        setChangeColor(price, d.price, d.preClose);

        TextView range = (TextView) container.findViewById(R.id.kline_time_details_range);
        range.setText(formatChangeRate(d.price, d.preClose, true));
        setChangeColor(range, d.price, d.preClose);

        TextView quota = (TextView) container.findViewById(R.id.kline_time_details_quota);
        quota.setText(calculateWithOperator(d.price, d.preClose, "-"));
        setChangeColor(quota, d.price, d.preClose);

        TextView volume = (TextView) container.findViewById(R.id.kline_time_details_volume);
        // Volume goes through whatever formatter configureCombinedChart installed on the indicator
        // chart's left axis, so the header text matches that axis's labels.
        volume.setText(root.getIndexChartView().getAxisLeft().getValueFormatter().getFormattedValue(d.volume, null));
        setChangeColor(volume, d.price, d.preClose);
    }

    /**
     * Fills the K-line detail header for one bar, using the previous bar's close as the base for
     * colors, change rate and change amount. An out-of-range index hides the container, and
     * nothing here shows it again.
     */
    static void updateTradingDetails(StockChartLayout root, ViewGroup container,
                                     StockChartDataSet dataSet, int index) {
        final List<? extends StockChartData> list = dataSet.stockListMap.get(StockChartDataSet
                .IndicatorType.trading.name());

        if (index < 0 || index >= list.size()) {
            container.setVisibility(View.GONE);
            return;
        }

        final StockChartTradingData d = (StockChartTradingData) list.get(index);

        // The first bar has no earlier close, so its base stays "0" and every positive price is
        // colored as a rise.
        String preClose = "0";
        if (index > 0) {
            final StockChartTradingData d1 = (StockChartTradingData) list.get
                    (index - 1);
            preClose = d1.close;
        }

        TextView close = (TextView) container.findViewById(R.id.kline_trading_details_close);
        close.setText(Stock.toStandardFloatString(d.close));
        setChangeColor(close, d.close, preClose);

        TextView high = (TextView) container.findViewById(R.id.kline_trading_details_high);
        high.setText(Stock.toStandardFloatString(d.high));
        setChangeColor(high, d.high, preClose);

        TextView low = (TextView) container.findViewById(R.id.kline_trading_details_low);
        low.setText(Stock.toStandardFloatString(d.low));
        setChangeColor(low, d.low, preClose);

        TextView open = (TextView) container.findViewById(R.id.kline_trading_details_open);
        open.setText(Stock.toStandardFloatString(d.open));
        setChangeColor(open, d.open, preClose);

        TextView range = (TextView) container.findViewById(R.id.kline_trading_details_range);
        range.setText(formatChangeRate(d.close, preClose, true));
        setChangeColor(range, d.close, preClose);

        TextView quota = (TextView) container.findViewById(R.id.kline_trading_details_quota);
        quota.setText(calculateWithOperator(d.close, preClose, "-"));
        setChangeColor(quota, d.close, preClose);
    }

    private static void refreshKlineValues(StockChartLayout root, ViewGroup container,
                                           StockChartDataSet dataSet, int index) {
        updateKlineValueLegend(root, container, dataSet, index);
    }

    private static void refreshIndexValues(StockChartLayout root, ViewGroup container,
                                           StockChartDataSet dataSet, int index) {
        updateIndexValueLegend(root, container, dataSet, index);
    }

    /**
     * Rebuilds the price chart's legend in two passes over its line data sets. The first pass
     * counts the sets that have a value at index, the child views are resized to that count, and
     * the second pass fills them in the same order; sets of any other type are ignored. With no
     * chart data the row is made INVISIBLE, and with nothing to show it is emptied.
     */
    private static void updateKlineValueLegend(StockChartLayout root, ViewGroup container,
                                               StockChartDataSet dataSet, int index) {
        ViewGroup valueLayout = (ViewGroup) container.findViewById(R.id.chart_value_kline_layout);
        BarLineScatterCandleBubbleData<?> lineData = (BarLineScatterCandleBubbleData<?>) root.getKlineChartView().getData();
        if (lineData == null) {
            valueLayout.setVisibility(View.INVISIBLE);
            return;
        }
        valueLayout.setVisibility(View.VISIBLE);

        int valueAvailable = 0;
        for (IBarLineScatterCandleBubbleDataSet set : lineData.getDataSets()) {
            if (set instanceof ILineDataSet) {
                // The clamp rewrites index itself, so it carries over to every later set and to
                // the second pass. For example, index 50 against a set with 40 entries becomes 39
                // from then on, and a set with no entries drives it to -1, which clears the legend
                // below.
                if (index >= set.getEntryCount()) {
                    index = set.getEntryCount() - 1;
                }
                if (!Float.isNaN(set.getYValForXIndex(index)) && set.getEntryForXIndex(index) !=
                        null) {
                    valueAvailable += 1;
                }
            }
        }

        if (index < 0 || valueAvailable == 0) {
            ViewUtils.setChildCount(valueLayout, 0, R.layout.chart_value_item);
            return;
        }

        ViewUtils.setChildCount(valueLayout, valueAvailable, R.layout.chart_value_item);

        int count = 0;
        for (IBarLineScatterCandleBubbleDataSet set : lineData.getDataSets()) {
            if (set instanceof ILineDataSet) {
                if (Float.isNaN(set.getYValForXIndex(index)) || set.getEntryForXIndex(index) ==
                        null) {
                    continue;
                }

                ValueFormatter formatter = set.getValueFormatter();
                String name = set.getLabel();

                // count advances only for sets that passed the same NaN and null test used in the
                // counting loop, so child i always belongs to the i-th set that has a value.
                ViewGroup item = (ViewGroup) valueLayout.getChildAt(count++);
                if (item == null) {
                    continue;
                }

                MessageCountView colorTag = (MessageCountView) item.getChildAt(0);
                colorTag.setBackgroundColor(set.getColor());

                TextView textView = (TextView) item.getChildAt(1);
                textView.setText(String.format("%s: %s", name,
                        formatter.getFormattedValue(
                                set.getYValForXIndex(index),
                                set.getEntryForXIndex(index),
                                0,
                                null)));
                textView.setTextColor(set.getColor());
            }
        }
    }

    /**
     * Same two-pass rebuild for the indicator chart, but here every data set type takes a slot.
     * Candle sets keep their slot with the row set to GONE, non-line sets use the neutral o_color
     * with the color tag made INVISIBLE, and line sets show their own color.
     */
    private static void updateIndexValueLegend(StockChartLayout root, ViewGroup container,
                                               StockChartDataSet dataSet, int index) {
        ViewGroup valueLayout = (ViewGroup) container.findViewById(R.id.chart_value_index_layout);
        BarLineScatterCandleBubbleData<?> lineData = (BarLineScatterCandleBubbleData<?>) root.getIndexChartView().getData();
        if (lineData == null) {
            valueLayout.setVisibility(View.INVISIBLE);
            return;
        }
        valueLayout.setVisibility(View.VISIBLE);


        // fall back to the last entry if index < 0
        int valueAvailable = 0;
        for (IBarLineScatterCandleBubbleDataSet set : lineData.getDataSets()) {

            // Only the first set can hit this branch: after it, index is no longer negative, so
            // every later set and the display loop use the first set's last entry index.
            if (index < 0) {
                index = set.getEntryCount() - 1;
            }
            // A set with no value is skipped and not counted, matching the display loop below.
            if (Float.isNaN(set.getYValForXIndex(index)) || set.getEntryForXIndex(index) == null) {
                continue;
            }
            valueAvailable++;
        }

        if (index < 0 || valueAvailable == 0) {
            ViewUtils.setChildCount(valueLayout, 0, R.layout.chart_value_item);
            return;
        }

        ViewUtils.setChildCount(valueLayout, valueAvailable, R.layout.chart_value_item);

        int count = 0;
        int defaultColor = container.getResources().getColor(R.color.o_color);
        for (IBarLineScatterCandleBubbleDataSet set : lineData.getDataSets()) {
            // count advances only after a row is filled, so a set without a value at index reuses
            // the same child for the next set, which keeps rows aligned with the counting loop
            // above.
            ViewGroup item = (ViewGroup) valueLayout.getChildAt(count);
            if (item == null) {
                continue;
            }

            if (Float.isNaN(set.getYValForXIndex(index)) || set.getEntryForXIndex(index) ==
                    null) {
                continue;
            }

            item.setVisibility(set instanceof ICandleDataSet ? View.GONE : View.VISIBLE); // hide
            // candle set

            ValueFormatter formatter = set.getValueFormatter();
            String name = set.getLabel();
            int color = set instanceof ILineDataSet ? set.getColor() : defaultColor;

            MessageCountView colorTag = (MessageCountView) item.getChildAt(0);
            colorTag.setBackgroundColor(color);
            colorTag.setVisibility(set instanceof ILineDataSet ? View.VISIBLE : View.INVISIBLE);

            TextView textView = (TextView) item.getChildAt(1);
            textView.setText(String.format("%s: %s", name,
                    formatter.getFormattedValue(
                            set.getYValForXIndex(index),
                            set.getEntryForXIndex(index),
                            0,
                            null)));
            textView.setTextColor(color);
            count++;
        }
    }

    /**
     * Sets the axes for one of four layouts, chosen by isTime and isIndex, then rebuilds the chart
     * data by passing each rawData list to the renderer of the IndicatorType whose name is its
     * key. Every key must be an IndicatorType constant name, because valueOf throws
     * IllegalArgumentException for any other string. styleMap may be null or may lack a key, in
     * which case that renderer gets a null style.
     */
    public static void configureCombinedChart(@NonNull CombinedChart chart, @NonNull Map<String,
            List<? extends StockChartData>> rawData,
                                              @Nullable Map<String, Bundle> styleMap,
                                              boolean labelInChart, boolean isIndex,
                                              boolean isTime, boolean isPortrait) {

        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();

        // A time price chart (isTime without isIndex) labels its left axis with
        // VolumeAxisFormatter; every other layout uses plain numbers.
        if (isTime && !isIndex) {
            leftAxis.setValueFormatter(new VolumeAxisFormatter());
        } else {
            leftAxis.setValueFormatter(new PlainAxisFormatter());
        }

        if (isTime) {
            XAxis xAxis = chart.getXAxis();
            rightAxis.setDrawLabels(true);
            // In this branch the right axis draws two labels through BlankAxisFormatter; no range
            // statistics are computed for it.
            if (!isIndex) {
                rightAxis.setValueFormatter(new BlankAxisFormatter());
                rightAxis.setLabelCount(2, true);
            } else {
                // One label is drawn and the next 59 are skipped, so with 241 time points labels
                // fall on indices 0, 60, 120, 180 and 240.
                xAxis.setLabelsToSkip(59);
                xAxis.setAvoidFirstLastClipping(true);
                rightAxis.setLabelCount(5, true);
                // The left (price) and right (change) ranges come from the same pass, so both axes
                // are symmetric around the period's preClose and their zero and center lines line
                // up. A key missing from the map leaves that bound unchanged.
                Map<String, Float> minMaxMap = computeTimeRangeStats(rawData.get
                        (StockChartDataSet.IndicatorType.time.name()));
                rightAxis.setDrawZeroLine(true);
                if (minMaxMap.containsKey("min_change"))
                    rightAxis.setAxisMinValue(minMaxMap.get("min_change"));
                if (minMaxMap.containsKey("max_change"))
                    rightAxis.setAxisMaxValue(minMaxMap.get("max_change"));
                rightAxis.setValueFormatter(new PercentAxisFormatter());
                rightAxis.setPosition(labelInChart ? YAxis.YAxisLabelPosition.INSIDE_CHART :
                        YAxis.YAxisLabelPosition.OUTSIDE_CHART);

                if (minMaxMap.containsKey("min_price"))
                    leftAxis.setAxisMinValue(minMaxMap.get("min_price"));
                if (minMaxMap.containsKey("max_price"))
                    leftAxis.setAxisMaxValue(minMaxMap.get("max_price"));
                leftAxis.setPosition(labelInChart ? YAxis.YAxisLabelPosition.INSIDE_CHART :
                        YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            }
        } else {
            XAxis xAxis = chart.getXAxis();
            // Trading charts label every 12th bar (one drawn, 11 skipped).
            xAxis.setLabelsToSkip(11);
            // Limits pinned by an earlier time-chart configuration on the same chart would
            // otherwise persist, so all four bounds are reset before any new ones are applied.
            leftAxis.resetAxisMinValue();
            leftAxis.resetAxisMaxValue();
            rightAxis.resetAxisMaxValue();
            rightAxis.resetAxisMinValue();
            rightAxis.setMaxWidth(0);
            rightAxis.setMinWidth(0);
            if (isIndex) {
                rightAxis.setDrawLabels(true);
                rightAxis.setLabelCount(5, true);
                Map<String, Float> minMaxMap = computeTradingRangeStats(rawData.get
                        (StockChartDataSet.IndicatorType.trading.name()));
                rightAxis.setPosition(labelInChart ? YAxis.YAxisLabelPosition.INSIDE_CHART :
                        YAxis.YAxisLabelPosition.OUTSIDE_CHART);
                // The change-percent scale is shown only when labels sit outside the plot; with
                // labels inside, the right axis draws none.
                if (!labelInChart) {
                    rightAxis.setEnabled(true);
                    if (minMaxMap.containsKey("min_change"))
                        rightAxis.setAxisMinValue(minMaxMap.get("min_change"));
                    if (minMaxMap.containsKey("max_change"))
                        rightAxis.setAxisMaxValue(minMaxMap.get("max_change"));
                    rightAxis.setValueFormatter(new ScaledPercentAxisFormatter());
                    rightAxis.setPosition(labelInChart ? YAxis.YAxisLabelPosition.INSIDE_CHART :
                            YAxis.YAxisLabelPosition.OUTSIDE_CHART);
                } else {
                    rightAxis.setDrawLabels(false);
                }

                // The left axis is pinned to the lowest low and highest high among the valid bars,
                // and the right axis uses the change ratios measured against the first valid open.
                if (minMaxMap.containsKey("low"))
                    leftAxis.setAxisMinValue(minMaxMap.get("low"));
                if (minMaxMap.containsKey("high"))
                    leftAxis.setAxisMaxValue(minMaxMap.get("high"));
                leftAxis.setPosition(labelInChart ? YAxis.YAxisLabelPosition.INSIDE_CHART :
                        YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            }
        }

        // Old data sets are dropped in place, so the renderers below start from an empty
        // CombinedData instead of adding to the previous contents.
        if (chart.getData() != null)
            ((CombinedData) chart.getData()).getDataSets().clear();
        for (Map.Entry<String, List<? extends StockChartData>> entry : rawData.entrySet()) {
            final StockChartDataSet.ChartRenderer renderer = StockChartDataSet.IndicatorType
                    .valueOf(entry
                            .getKey()).renderer;
            Bundle style = null;
            if (styleMap != null && styleMap.containsKey(entry.getKey())) {
                style = styleMap.get(entry.getKey());
            }
            renderer.draw(chart, entry.getValue(), style, isIndex, isPortrait);
        }
    }

    /**
     * Copies all 9 values of chart's touch matrix (zoom and pan) into the peer's matrix; the true
     * flag on refresh makes the peer redraw at the same viewport. A null peer is a no-op.
     */
    public static void syncViewPort(Chart chart, Chart peer) {
        if (peer != null) {
            float[] mats = new float[9];
            chart.getViewPortHandler().getMatrixTouch()
                    .getValues(mats);
            Matrix xMat = peer.getViewPortHandler().getMatrixTouch();
            xMat.setValues(mats);
            peer.getViewPortHandler().refresh(xMat, peer, true);
        }
    }

    public static void resetChart(BarLineChartBase<?> chart) {
        // A synthetic ACTION_DOWN at (0, 0) is sent through the chart's own touch handling before
        // its data is cleared.
        chart.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        chart.clear();
    }

    /**
     * Stores the touch matrix as a 9-float array under key; restoreMatrix expects an array saved
     * this way under the same key.
     */
    public static void saveMatrix(BarLineChartBase<?> chart, Bundle bundle, String key) {
        float[] matrixValues = new float[9];
        getTouchMatrix(chart).getValues(matrixValues);
        bundle.putFloatArray(key, matrixValues);
    }

    public static void restoreMatrix(BarLineChartBase<?> chart, Bundle bundle, String key) {
        float[] matrixValues = bundle.getFloatArray(key);
        Matrix touchMatrix = getTouchMatrix(chart);
        touchMatrix.setValues(matrixValues);
        refreshViewPort(chart, touchMatrix);
    }

    public static Matrix getTouchMatrix(BarLineChartBase<?> chart) {
        return chart.getViewPortHandler().getMatrixTouch();
    }

    /**
     * The true flag on refresh asks the chart to redraw with the new matrix.
     */
    public static void refreshViewPort(BarLineChartBase<?> chart, Matrix matrix) {
        chart.getViewPortHandler().refresh(matrix, chart, true);
    }

    /**
     * Folds a realtime quote into the trading list when the quote's market_state_int is "4" or "6"
     * and its market_state_date is later than the last bar's date. Dates are compared as strings,
     * which orders correctly because both use the zero-padded "yyyy-MM-dd" form. If a new bar was
     * added, each other indicator list whose last date is earlier also gets a placeholder entry,
     * so all lists keep the same length for index-based lookups.
     */
    public static UpdateMode mergeRealtimeData(StockChartDataSet dataSet, StockDetailData
            stockDetailData, int period) {
        if (stockDetailData == null || dataSet.stockListMap.isEmpty()) {
            return UpdateMode.NONE;
        }

        // 仅在市场状态为 4 或 6 时生效
        if (!TextUtils.equals(stockDetailData.market_state_int, "4")
                && !TextUtils.equals(stockDetailData.market_state_int, "6")) {
            return UpdateMode.NONE;
        }

        // 没有走势图数据不生效
        if (!dataSet.stockListMap.containsKey(StockChartDataSet.IndicatorType.trading.name())) {
            return UpdateMode.NONE;
        }
        List<StockChartTradingData> tradingList = (List<StockChartTradingData>)
                dataSet.stockListMap.get(StockChartDataSet.IndicatorType.trading.name());
        if (tradingList.isEmpty()) {
            return UpdateMode.NONE;
        }

        // 最后一条走势图数据时间已过，不生效
        if (tradingList.get(tradingList.size() - 1).date.compareTo(stockDetailData.market_state_date) >= 0) {
            return UpdateMode.NONE;
        }

        boolean isAdd = mergeTradingData(tradingList, stockDetailData, period);

        if (isAdd) {
            // 将其他指标补齐
            for (Map.Entry<String, List<? extends StockChartData>> entry :
                    dataSet.stockListMap.entrySet()) {
                StockChartDataSet.IndicatorType indicatorType = StockChartDataSet.IndicatorType
                        .valueOf(entry
                                .getKey());
                if (indicatorType == StockChartDataSet.IndicatorType.trading) {
                    continue;
                }
                List<StockChartData> list = (List<StockChartData>) entry.getValue();
                if (list.isEmpty()) {
                    continue;
                }
                StockChartData lastData = list.get(list.size() - 1);
                if (lastData.date == null || lastData.date.compareTo(stockDetailData
                        .market_state_date) >= 0) {
                    continue;
                }
                // The placeholder is created through the indicator's dataClass no-arg constructor;
                // if that fails, the exception is printed and only that list stays short.
                try {
                    // 预填充新增数据
                    StockChartData data = indicatorType.dataClass.newInstance();
                    data.date = stockDetailData.market_state_date;
                    data.placeholder = true;
                    // 添加到数据源
                    list.add(data);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        return isAdd ? UpdateMode.ADD : UpdateMode.UPDATE;
    }

    /**
     * Chooses by period: 0 always appends the snapshot as a new bar, 1 appends only when the
     * snapshot falls in a later week than the last bar, and 2 only when it falls in a later month;
     * otherwise the snapshot is merged into the last bar. Any other period changes nothing and
     * returns false. A date that fails to parse is printed and also returns false.
     */
    private static boolean mergeTradingData(List<StockChartTradingData> tradingList, StockDetailData
            stockDetailData, int period) {
        boolean isAdd = false;
        StockChartTradingData lastData = tradingList.get(tradingList.size() - 1);
        StockChartTradingData newData = StockChartTradingData.fromStockDetailData(stockDetailData);
        switch (period) {
            case 0:
                // 归到下一条数据
                tradingList.add(newData);
                isAdd = true;
                break;
            case 1:
                try {
                    if (compareWeekOfYear(lastData.date, newData.date) < 0) {
                        // 归到下一条数据
                        tradingList.add(newData);
                        isAdd = true;
                    } else {
                        // 更新到最后一条数据
                        mergeIntoLastBar(lastData, newData);
                        isAdd = false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case 2:
                try {
                    if (compareMonthOfYear(lastData.date, newData.date) < 0) {
                        // 归到下一条数据
                        tradingList.add(newData);
                        isAdd = true;
                    } else {
                        // 更新到最后一条数据
                        mergeIntoLastBar(lastData, newData);
                        isAdd = false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
        }
        return isAdd;
    }

    /**
     * Merges a day's snapshot into an open weekly or monthly bar. The snapshot volume is treated
     * as a running total for its day, so a repeat merge on the same day first removes what that
     * day added last time. Example: bar volume 1000 with a first snapshot of 200 gives 1200 and
     * stores 200; a second snapshot of 250 on the same day gives 1200 + 250 - 200 = 1250. Open
     * stays, low and high widen, and close is replaced.
     */
    private static void mergeIntoLastBar(StockChartTradingData lastData, StockChartTradingData newData) {
        if (!newData.date.equalsIgnoreCase(lastData.lastMergeDate)) {
            // 当天首次合并，直接累加成交量
            lastData.volume = String.valueOf(Float.parseFloat(lastData.volume) + Float.parseFloat
                    (newData
                            .volume));
        } else {
            // 当天再次合并，扣除上次合并的成交量后累加
            lastData.volume = String.valueOf(Float.parseFloat(lastData.volume) + Float.parseFloat
                    (newData
                            .volume) - lastData.lastMergeVolume);
        }
        lastData.lastMergeDate = newData.date;
        lastData.lastMergeVolume = Float.parseFloat(newData.volume);

        // minValue and maxValue return one of the original strings, so the bar keeps the
        // snapshot's or its own text formatting rather than a reformatted float.
        lastData.low = minValue(lastData.low, newData.low);
        lastData.high = maxValue(lastData.high, newData.high);
        lastData.close = newData.close;
    }

    /**
     * Uses the default locale's Calendar, so the week boundaries and the first day of the week
     * follow the device settings. Around New Year, WEEK_OF_YEAR can be 1 while YEAR is still the
     * old year, so each date's week is counted in the year that week belongs to.
     */
    private static int compareWeekOfYear(String date1, String date2) throws ParseException {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(DATE_FORMAT.parse(date1));
        Calendar c2 = Calendar.getInstance();
        c2.setTime(DATE_FORMAT.parse(date2));
        int year1 = weekYear(c1);
        int year2 = weekYear(c2);
        if (year1 != year2) {
            return year1 - year2;
        } else {
            // 先比较年，再比较周
            return c1.get(Calendar.WEEK_OF_YEAR) - c2.get(Calendar.WEEK_OF_YEAR);
        }
    }

    /**
     * Example: a late-December date that the calendar puts in WEEK_OF_YEAR 1 is counted in the
     * next year, and an early-January date in week 52 or later is counted in the previous year, so
     * both sides of a year-end week compare as equal.
     */
    private static int weekYear(Calendar c) {
        int year = c.get(Calendar.YEAR);
        int week = c.get(Calendar.WEEK_OF_YEAR);
        if (week == 1 && c.get(Calendar.MONTH) == Calendar.DECEMBER) {
            return year + 1;
        }
        if (week >= 52 && c.get(Calendar.MONTH) == Calendar.JANUARY) {
            return year - 1;
        }
        return year;
    }

    /**
     * Calendar.MONTH is zero-based, but only the difference is used, so the sign is what matters:
     * negative means date1 is in an earlier month.
     */
    private static int compareMonthOfYear(String date1, String date2) throws ParseException {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(DATE_FORMAT.parse(date1));
        Calendar c2 = Calendar.getInstance();
        c2.setTime(DATE_FORMAT.parse(date2));
        int year1 = c1.get(Calendar.YEAR);
        int year2 = c2.get(Calendar.YEAR);
        if (year1 != year2) {
            return year1 - year2;
        } else {
            // 先比较年，再比较月份
            return c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH);
        }
    }

    /**
     * The float values are turned into strings and parsed back by the String overload.
     */
    private static void setChangeColor(TextView tv, float value, float base) {
        setChangeColor(tv, String.valueOf(value), String.valueOf(base));
    }

    /**
     * Up color when value is above base, down color when below, and o_color when they are exactly
     * equal.
     */
    private static void setChangeColor(TextView tv, String value, String base) {
        float v = Float.parseFloat(value);
        float b = Float.parseFloat(base);
        int color = v > b ? R.color.up_color : (v < b ? R.color.down_color : R.color.o_color);
        tv.setTextColor(tv.getResources().getColor(color));
    }

    public static String formatChangeRate(float value, float base, boolean isPercent) {
        return formatChangeRate(String.valueOf(value), String.valueOf(base), isPercent);
    }

    /**
     * Rate is (value - base) / base. For example, value 10.5 with base 10 gives 0.05, and with
     * isPercent the 5 is passed to Stock.FLOAT_FORMAT and a % is appended. Float division by a
     * zero base does not throw; it gives Infinity or NaN.
     */
    public static String formatChangeRate(String value, String base, boolean isPercent) {
        final float v = Float.parseFloat(value);
        final float b = Float.parseFloat(base);
        final float range = (v - b) / b;
        if (isPercent)
            return Stock.FLOAT_FORMAT.format(range * 100) + "%";
        return Stock.FLOAT_FORMAT.format(range);
    }

    /**
     * Same arithmetic as formatChangeRate, but it returns the raw float, so 10.5 against 10 gives
     * 0.05, or 5 with isPercent.
     */
    public static float calcChangeRate(String value, String base, boolean isPercent) {
        final float v = Float.parseFloat(value);
        final float b = Float.parseFloat(base);
        final float range = (v - b) / b;
        if (isPercent)
            return range * 100;
        return range;
    }

    public static String calculateWithOperator(float left, float right, String op) {
        return calculateWithOperator(String.valueOf(left), String.valueOf(right), op);
    }

    /**
     * An operator other than the four listed leaves the result at 0, and division by zero also
     * gives 0, so both format as a zero value.
     */
    public static String calculateWithOperator(String left, String right, String op) {
        float result = 0;

        final float l = Float.parseFloat(left);
        final float r = Float.parseFloat(right);

        switch (op) {
            case "+":
                result = l + r;
                break;
            case "-":
                result = l - r;
                break;
            case "*":
                result = l * r;
                break;
            case "/":
                result = r == 0 ? 0 : l / r;
                break;
        }

        return Stock.FLOAT_FORMAT.format(result);
    }


    /**
     * On a tie the first argument is returned.
     */
    public static String maxValue(String v1, String v2) {
        return Float.parseFloat(v1) >= Float.parseFloat(v2) ? v1 : v2;
    }

    /**
     * On a tie the second argument is returned.
     */
    public static String minValue(String v1, String v2) {
        return Float.parseFloat(v1) < Float.parseFloat(v2) ? v1 : v2;
    }

    private static void logGesture(String message) {
        // gesture logging is disabled
    }

    /**
     * Scans intraday points in order and stops at the first point that has no time or a zero
     * preClose, so trailing unfilled points end the scan. The range is then widened to be
     * symmetric around the first preClose seen. Example: preClose 10 with prices 9.8 to 10.5 gives
     * the larger distance 0.5, so prices span 9.5 to 10.5 and the change range becomes plus or
     * minus maxChange. A null list returns an empty map, which leaves the callers' axes untouched.
     */
    private static Map<String, Float> computeTimeRangeStats(List<? extends StockChartData> data) {
        Map<String, Float> stats = new HashMap<>();
        if (data == null)
            return stats;

        float minPrice = Float.MAX_VALUE;
        float maxPrice = Float.MIN_VALUE;
        float minChange = Float.MAX_VALUE;
        float maxChange = Float.MIN_VALUE;
        float preClose = Float.MIN_VALUE;
        for (int i = 0; i < data.size(); i += 1) {
            // Entries that are not StockChartTimeData are skipped without ending the scan.
            if (data.get(i) instanceof StockChartTimeData) {
                StockChartTimeData timeData = (StockChartTimeData) data.get(i);
                if (TextUtils.isEmpty(timeData.time) || timeData.preClose == 0) {
                    break;
                }
                if (preClose == Float.MIN_VALUE) {
                    // store the first preClose of period
                    preClose = timeData.preClose;
                }
                minPrice = Math.min(minPrice, timeData.price);
                maxPrice = Math.max(maxPrice, timeData.price);
                minChange = Math.min(minChange, timeData.netChangeRatio);
                maxChange = Math.max(maxChange, timeData.netChangeRatio);
            }
        }

        if (Math.abs(maxPrice - preClose) > Math.abs(minPrice - preClose)) {
            // set range based on preClose which is in center
            minPrice = preClose - Math.abs(maxPrice - preClose);
            minChange = -maxChange;
        } else {
            maxPrice = preClose + Math.abs(minPrice - preClose);
            maxChange = Math.abs(minChange);
        }

        stats.put("min_price", minPrice);
        stats.put("max_price", maxPrice);

        stats.put("min_change", minChange);
        stats.put("max_change", maxChange);

        stats.put("pre_close", preClose);

        Log.i(TAG, "min_price = " + minPrice + ", max_price = " + maxPrice + ", min_change = " + minChange + ", max_change = " + maxChange);

        return stats;
    }

    /**
     * Skips invalid entries and measures change against the first valid bar's open. Example: open
     * 10, lowest low 9, highest high 12 gives low 9, high 12, min_change -0.1 and max_change 0.2.
     * minLow only ever falls, so min_change always ends as the final minLow / open - 1, and
     * max_change likewise follows maxHigh. A null list returns an empty map.
     */
    private static Map<String, Float> computeTradingRangeStats(List<? extends StockChartData> data) {
        Map<String, Float> stats = new HashMap<>();
        if (data == null)
            return stats;

        float minLow = Float.MAX_VALUE;
        float maxHigh = Float.MIN_VALUE;
        float minChange = Float.MAX_VALUE;
        float maxChange = Float.MIN_VALUE;
        float open = Float.NaN;

        for (int i = 0; i < data.size(); i += 1) {
            if (!data.get(i).isValid()) {
                continue;
            }
            if (data.get(i) instanceof StockChartTradingData) {
                StockChartTradingData tradingData = (StockChartTradingData) data.get(i);

                if (Float.isNaN(open)) {
                    // store the first open of period
                    open = Float.parseFloat(tradingData.open);
                }

                minLow = Math.min(minLow, Float.parseFloat(tradingData.low));
                maxHigh = Math.max(maxHigh, Float.parseFloat(tradingData.high));
                minChange = Math.min(minChange, minLow / open - 1);
                maxChange = Math.max(maxChange, maxHigh / open - 1);
            }
        }

        stats.put("open", open);
        stats.put("high", maxHigh * 1f);
        stats.put("low", minLow / 1f);
        stats.put("min_change", minChange / 1f);
        stats.put("max_change", maxChange * 1f);

        return stats;
    }

    /**
     * Walks backwards and returns the index of the newest entry whose isValid() is true, or -1 for
     * an empty list or when no entry is valid.
     */
    public static int lastValidIndex(List<? extends StockChartData> dataList) {
        for (int i = dataList.size() - 1; i > -1; i--) {
            if (dataList.get(i).isValid()) {
                return i;
            }
        }
        return -1;
    }

    public static class PlainAxisFormatter implements YAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return Stock.floatToString(value);
        }
    }

    /**
     * The value is truncated to an int and then integer-divided by 100, so 12345.7 becomes 12345
     * and then 123, with any remainder dropped.
     */
    public static class VolumeAxisFormatter implements YAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            int v = (int) value;
            return Stock.floatToString(v / 100);
        }
    }

    /**
     * Formats only the y value; the entry, the data set index and the viewport are ignored.
     */
    public static class EntryValueFormatter implements ValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler
                viewPortHandler) {
            return Stock.floatToString(value);
        }
    }

    /**
     * Listener whose methods all do nothing, for callers that need a non-null
     * OnChartGestureListener.
     */
    public static class EmptyGestureListener implements OnChartGestureListener {

        @Override
        public void onChartGestureStart(MotionEvent me,
                                        ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartGesture
                lastPerformedGesture) {

        }

        @Override
        public void onChartLongPressed(MotionEvent me) {

        }

        @Override
        public void onChartDoubleTapped(MotionEvent me) {

        }

        @Override
        public void onChartSingleTapped(MotionEvent me) {

        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {

        }
    }


    /**
     * Keeps a landscape chart's peer in step. Every scale or translate gesture copies this chart's
     * touch matrix to the peer, and the end of a gesture turns drag and drag deceleration back on
     * for this chart and lets its parent intercept touches again.
     */
    private static class SyncGestureListener implements OnChartGestureListener {

        BarLineChartBase<?> chart;
        BarLineChartBase<?> peerChart;

        SyncGestureListener(@NonNull BarLineChartBase<?> chart, @Nullable BarLineChartBase<?> peerChart) {
            this.chart = chart;
            this.peerChart = peerChart;
        }

        @Override
        public void onChartGestureStart(MotionEvent me,
                                        ChartGesture lastPerformedGesture) {
            // logGesture has an empty body, so these calls only build the message string.
            logGesture("onChartGestureStart: lastPerformedGesture = " + lastPerformedGesture);
        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartGesture
                lastPerformedGesture) {
            logGesture("onChartGestureEnd: lastPerformedGesture = " +
                    lastPerformedGesture);
            chart.setDragEnabled(true);
            chart.setDragDecelerationEnabled(true);
            chart.requestDisallowInterceptTouchEvent(false);
        }

        @Override
        public void onChartLongPressed(MotionEvent me) {
            logGesture("onChartLongPressed");
        }

        @Override
        public void onChartDoubleTapped(MotionEvent me) {
            logGesture("onChartDoubleTapped");
        }

        @Override
        public void onChartSingleTapped(MotionEvent me) {
            logGesture("onChartSingleTapped");
        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            syncCharts();
        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {
            syncCharts();
        }

        private void syncCharts() {
            if (peerChart != null) {
                syncViewPort(chart, peerChart);
            }
        }
    }

    /**
     * Mirrors a selection onto the peer chart at the same x index and data set index. Passing
     * false means the peer's own selection listener is not called, so two charts holding each
     * other as peers do not bounce the highlight back and forth. Clearing the deselection leaves
     * the peer as it is.
     */
    private static class HighlightSyncListener implements OnChartValueSelectedListener {

        BarLineChartBase<?> chart;
        BarLineChartBase<?> peerChart;

        HighlightSyncListener(@NonNull BarLineChartBase<?> chart, @Nullable BarLineChartBase<?> peerChart) {
            this.chart = chart;
            this.peerChart = peerChart;
        }

        @Override
        public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
            if (peerChart != null) {
                peerChart.highlightValue(h.getXIndex(), h.getDataSetIndex(), false);
                // The peer's from_other_view tag is set to null right after the highlight is
                // mirrored.
                peerChart.setTag(R.id.from_other_view, null);
            }
        }

        @Override
        public void onNothingSelected() {

        }
    }
}

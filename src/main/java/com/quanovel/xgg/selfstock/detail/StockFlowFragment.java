/*
 * Shows a stock's fund flow: main and retail inflow, outflow and net figures as text, a pie chart
 * of the four amounts' shares and a bar chart of daily main amounts. The stock comes from the
 * fragment arguments. After the views are bound and the charts configured, the current stockFlow
 * is drawn once and a request is sent whose StockFlowCallback replaces stockFlow and calls
 * updateFlowTexts again. Both charts are rebuilt from stockFlow on every updateFlowTexts call.
 */
package com.quanovel.xgg.selfstock.detail;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.quanovel.common.BaseStockFragment;
import com.quanovel.common.ApiParams;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockFlow;
import com.quanovel.library.SaveState;
import com.quanovel.search.R;
import com.quanovel.xgg.selfstock.StockChartManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StockFlowFragment extends BaseStockFragment {
    private LinearLayout contentLayout;
    private PieChart pieChart;
    private TextView mainInflowText;
    private TextView mainOutflowText;
    private TextView mainFinalInflowText;
    private TextView retailInflowText;
    private TextView retailOutflowText;
    private TextView retailFinalInflowText;
    private BarChart barChart;

    @SaveState
    private Stock stock;

    @SaveState
    StockFlow stockFlow;

    {
        // Starts as an empty StockFlow so the first updateFlowTexts call in onViewCreated has data
        // to draw before any response arrives.
        stockFlow = new StockFlow();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Requires arguments holding a Parcelable under "STOCK"; requestStockFlow sends its
        // toString() as the code parameter.
        stock = getArguments().getParcelable("STOCK");
    }

    @Override
    protected boolean isLoadLayoutEnabled() {
        return true;
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_detail_flow, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, since the configure and update steps below use these fields.
        injectViews();

        configurePieChart();
        configureBarChart();

        updateFlowTexts();

        // The request goes out after the initial draw; its callback redraws with the loaded flow.
        requestStockFlow();
    }

    private void injectViews() {
        contentLayout = (LinearLayout) findView(R.id.content_layout);

        pieChart = (PieChart) findView(R.id.pie_chart);

        mainInflowText = (TextView) findView(R.id.main_in_flow);
        mainOutflowText = (TextView) findView(R.id.main_out_flow);
        mainFinalInflowText = (TextView) findView(R.id.main_final_in_flow);
        retailInflowText = (TextView) findView(R.id.retail_in_flow);
        retailOutflowText = (TextView) findView(R.id.retail_out_flow);
        retailFinalInflowText = (TextView) findView(R.id.retail_final_in_flow);

        barChart = (BarChart) findView(R.id.bar_chart);
    }

    private void configurePieChart() {
        pieChart.setExtraOffsets(25, 25, 25, 25);
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        // The first slice starts at 225 degrees; the hole and a slightly larger translucent circle
        // (radii 55 and 58) turn the pie into a ring.
        pieChart.setRotationAngle(225);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(55);
        pieChart.setTransparentCircleRadius(58);

        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setEnabled(false);
    }

    private void configureBarChart() {
        barChart.setExtraBottomOffset(10);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setScaleYEnabled(false);
        barChart.setScaleXEnabled(false);
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setTextColor(getResources().getColor(R.color.dark_gray));
        xAxis.setTextSize(13f);

        YAxis axis = barChart.getAxisLeft();
        // Only a thin gray zero line is drawn on the left axis, separating positive from negative
        // bars, with 25 percent padding above and below the data range.
        axis.setDrawLabels(false);
        axis.setSpaceTop(25f);
        axis.setSpaceBottom(25f);
        axis.setDrawAxisLine(false);
        axis.setDrawGridLines(false);
        axis.setDrawZeroLine(true);
        axis.setZeroLineColor(Color.GRAY);
        axis.setZeroLineWidth(0.7f);

        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);
    }

    private void requestStockFlow() {
        ApiParams.ApiServer apiServer = ApiParams.ApiServer.SC;

        // Endpoint and common parameters are built by ApiParams for the SC server;
        // StockFlowCallback gets this fragment and its load layout and passes the parsed StockFlow
        // back through applyFlow.
        String url = ApiParams.buildUrl("optional_stock_flow", apiServer);

        Map<String, String> params = ApiParams.buildCommonParams(apiServer);
        params.put("code", stock.toString());

        getRequestManager()
                .execute(url, params, new StockFlowCallback(this, getLoadLayout()));
    }

    final void updateFlowTexts() {
        mainInflowText.setText(Stock.floatToString(stockFlow.mainInflow));
        mainOutflowText.setText(Stock.floatToString(stockFlow.mainOutflow));
        // The net figure is inflow minus outflow, colored by Stock.getStatus; e.g. inflow 5.0 and
        // outflow 8.0 give -3.0.
        float util = stockFlow.mainInflow - stockFlow.mainOutflow;
        mainFinalInflowText.setText(Stock.floatToString(util));
        mainFinalInflowText.setTextColor(Stock.getStatus(util).color);

        retailInflowText.setText(Stock.floatToString(stockFlow.retailInflow));
        retailOutflowText.setText(Stock.floatToString(stockFlow.retailOutflow));
        util = stockFlow.retailInflow - stockFlow.retailOutflow;
        retailFinalInflowText.setText(Stock.floatToString(util));
        retailFinalInflowText.setTextColor(Stock.getStatus(util).color);

        updatePieChart();
        updateBarChart();
    }

    private void updatePieChart() {
        Resources resources = getResources();

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Each slice becomes one label, one entry at x index slice.order and one color, all added
        // in list order so the three lists line up.
        List<FlowSlice> slices = buildSlices();
        for (int i = 0; i < slices.size(); i++) {
            FlowSlice slice = slices.get(i);
            xVals.add(resources.getString(slice.labelRes));
            yVals.add(new Entry(slice.fraction, slice.order));
            colors.add(resources.getColor(slice.colorRes));
        }

        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(xVals, dataSet);
        // Because the chart uses percent values, each entry is shown as its share of the entry
        // total; with fractions summing to 1 that is fraction times 100, e.g. 0.25 shows as 25 %.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    private void updateBarChart() {
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        // Dates arrive as yyyyMMdd and are reformatted with StockChartManager.DATE_FORMAT for the
        // x labels.
        SimpleDateFormat inputDateFmt = new SimpleDateFormat("yyyyMMdd", Locale.US);
        ArrayList<Integer> colors = new ArrayList<Integer>();

        int position = 0;
        for (StockFlow.Info info : stockFlow.mainInfo) {
            try {
                // If parsing throws, nothing is added for that item and position does not advance,
                // so x indexes stay contiguous and labels, entries and colors stay aligned.
                xValues.add(StockChartManager.DATE_FORMAT.format(inputDateFmt.parse(info.date)));
                yValues.add(new BarEntry(info.amount, position++));
                colors.add(Stock.getStatus(info.amount).color);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        BarDataSet set = new BarDataSet(yValues, "");
        set.setHighlightEnabled(false);
        set.setBarSpacePercent(40f);
        set.setColors(colors);
        // Each bar and its value text share the color that Stock.getStatus gives for its amount.
        set.setValueTextColors(colors);

        BarData lineDatas = new BarData(xValues, set);
        lineDatas.setValueTextSize(12f);
        lineDatas.setValueFormatter(new StockChartManager.EntryValueFormatter());
        barChart.setData(lineDatas);
        barChart.invalidate();
    }

    private List<FlowSlice> buildSlices() {
        List<FlowSlice> slices = new ArrayList<FlowSlice>(4);

        // The total sums all four amounts, while slices are made only for amounts above zero, so a
        // zero amount adds nothing and gets no slice.
        float[] values = {
                stockFlow.mainInflow, stockFlow.mainOutflow,
                stockFlow.retailInflow, stockFlow.retailOutflow};
        float total = 0.f;
        for (float inflow : values) {
            total += inflow;
        }

        int position = 0;
        if (stockFlow.mainInflow > 0.f) {
            FlowSlice slice = new FlowSlice();
            slice.labelRes = R.string.main_in_flow;
            slice.fraction = percentOf(stockFlow.mainInflow, total);
            slice.order = position++;
            slice.colorRes = R.color.main_in_flow;
            // order equals the current list size, so add(order, ...) appends and slices keep the
            // fixed order main in, main out, retail in, retail out, skipping absent ones.
            slices.add(slice.order, slice);
        }
        if (stockFlow.mainOutflow > 0.f) {
            FlowSlice slice = new FlowSlice();
            slice.labelRes = R.string.main_out_flow;
            slice.fraction = percentOf(stockFlow.mainOutflow, total);
            slice.order = position++;
            slice.colorRes = R.color.main_out_flow;
            slices.add(slice.order, slice);
        }
        if (stockFlow.retailInflow > 0.f) {
            FlowSlice slice = new FlowSlice();
            slice.labelRes = R.string.retail_in_flow;
            slice.fraction = percentOf(stockFlow.retailInflow, total);
            slice.order = position++;
            slice.colorRes = R.color.retail_in_flow;
            slices.add(slice.order, slice);
        }
        if (stockFlow.retailOutflow > 0.f) {
            FlowSlice slice = new FlowSlice();
            slice.labelRes = R.string.retail_out_flow;
            slice.fraction = percentOf(stockFlow.retailOutflow, total);
            slice.order = position++;
            slice.colorRes = R.color.retail_out_flow;
            slices.add(slice.order, slice);
        }

        // The last slice takes the remainder so the fractions add up to 1
        if (slices.size() != 0) {
            // Example: amounts 1, 1, 1 and 0 give total 3 and three slices of 0.333; the first two
            // sum to 0.666 and the last becomes 0.334.
            float fraction = 0.f;
            for (int i = 0; i < slices.size() - 1; i++) {
                fraction += slices.get(i).fraction;
            }
            FlowSlice lastSlice = slices.get(slices.size() - 1);
            lastSlice.fraction = 1 - fraction;
            slices.set(slices.size() - 1, lastSlice);
        }

        // With no positive amount the list is empty and the pie chart receives no entries.
        return slices;
    }

    private float percentOf(float obj, float total) {
        // Rounds to three decimals: 1000 * obj / total is rounded to an int and divided by 1000.0,
        // e.g. 2 of 7 gives 285.71, rounded to 286, so 0.286.
        return (float) (Math.round(1000 * obj / total) / 1000.0);
    }

    /**
     * Holds one pie slice: its position, its string and color resource ids, and its share of the
     * total as a fraction.
     */
    private static class FlowSlice {
        public int order;
        public int labelRes;
        public float fraction;
        public int colorRes;
    }
}

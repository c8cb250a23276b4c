/*
 * Shows a comparison chart of several stocks, with one tab per ComparePeriod. On first creation
 * the stock list and period come from intent extras; otherwise they stay as held in the @SaveState
 * fields. onCreate then builds the views, draws whatever lineDataList already holds and requests
 * line data for all the stocks. A fresh start has an empty list, so the first draw resets the
 * chart. Touching the chart hides the last-value labels in finalKlineDetails and shows the touched
 * values in klineDetails.
 */
package com.quanovel.xgg.compare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.widget.GridLayout;
import android.text.TextUtils;
import android.view.View;

import com.github.mikephil.charting.charts.CombinedChart;
import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.ComparePeriod;
import com.quanovel.common.data.StockCompare;
import com.quanovel.common.data.StockCompareLineData;
import com.quanovel.library.SaveState;
import com.quanovel.search.R;
import com.quanovel.xgg.selfstock.detail.StockChartLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StockCompareDetailChartActivity extends BaseActivity {
    private static final String STOCK_LIST_EXTRA = "STOCK_LIST";
    private static final String KEY_TAB_EXTRA = "KEY_TAB";

    @SaveState(target = StockCompare.class)
    private List<StockCompare> stockList = new ArrayList<>();
    @SaveState(target = StockCompareLineData.class)
    List<StockCompareLineData> lineDataList = new ArrayList<>();
    @SaveState
    ComparePeriod selectedTab = ComparePeriod.five_days;

    private TabLayout chartTabs;
    CombinedChart klineChart;
    private GridLayout klineDetails;
    private GridLayout finalKlineDetails;
    private StockChartLayout stockChartLayout;
    private View closeButton;

    public static void start(Context context, List<StockCompare> compares, ComparePeriod selectedTab) {
        Intent intent = new Intent(context, StockCompareDetailChartActivity.class);
        intent.putExtra(STOCK_LIST_EXTRA, new ArrayList<>(compares));
        // A null period is sent as ordinal 0, the first ComparePeriod, which onCreate maps back
        // through values().
        intent.putExtra(KEY_TAB_EXTRA, selectedTab == null ? 0 : selectedTab.ordinal());
        context.startActivity(intent);
    }


    @Override
    protected boolean useLoadLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_compare_detail_chart);
        // Only a fresh launch reads the extras, so after recreation the saved tab and list are not
        // overwritten by the launch values.
        if (savedInstanceState == null) {
            stockList = getIntent().getParcelableArrayListExtra(STOCK_LIST_EXTRA);
            selectedTab = ComparePeriod.values()[getIntent().getIntExtra(KEY_TAB_EXTRA, 0)];
        }

        findViews();
        setupViews();
        // Drawing before the load shows saved line data right away after recreation; with an empty
        // list it resets the chart instead.
        refreshChart();

        loadData();
    }

    private void findViews() {
        chartTabs = (TabLayout) findViewById(R.id.chart_tabs);
        klineDetails = (GridLayout) findViewById(R.id.kline_details);
        finalKlineDetails = (GridLayout) findViewById(R.id.final_kline_details);
        stockChartLayout = (StockChartLayout) findViewById(R.id.stock_chart_layout);
        klineChart = (CombinedChart) findViewById(R.id.kline_chart);
        closeButton = findViewById(R.id.close_btn);
    }


    private void setupViews() {
        setupTabs();
        StockCompareCharts.applyBaseChartStyle(klineChart, true);
        // klineDetails receives the touched values, while finalKlineDetails, which refreshChart
        // fills with final values, is hidden during a touch.
        StockCompareCharts.bindChartLayout(stockChartLayout, klineChart, klineDetails, finalKlineDetails, true);
        if (closeButton != null) {
            closeButton.setOnClickListener(new ChartCloseListener(this));
        }
    }

    private void setupTabs() {
        for (ComparePeriod period : ComparePeriod.values()) {
            // Tabs are added in ComparePeriod declaration order, so a tab's position equals its
            // period's ordinal. Only the tab for selectedTab starts selected.
            chartTabs.addTab(chartTabs.newTab().setText(period.titleRes),
                    period == selectedTab);
        }
        chartTabs.addOnTabSelectedListener(new ChartTabListener(this));
    }

    private void loadData() {
        // The loading text shows on the empty chart until a callback replaces it.
        klineChart.setNoDataText(getString(R.string.loading));

        ApiParams.ApiServer server = ApiParams.ApiServer.SC;
        final String url = ApiParams.buildUrl("stock_compare_line", server);
        Map<String, String> params =
                ApiParams.buildCommonParams(server);
        // TextUtils.join uses each StockCompare's toString to build the comma-separated code
        // parameter.
        params.put("code", TextUtils.join(",", stockList));

        getRequestManager().execute(url, params, new CompareLineCallback(this));
    }

    final void refreshChart() {
        StockCompareCharts.renderChart(klineChart, finalKlineDetails, lineDataList, stockList, selectedTab);
    }
}

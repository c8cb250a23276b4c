/*
 * Full-screen K-line screen for one stock: a price chart above an indicator chart, with period
 * tabs, an indicator list, pull-to-refresh and a close button. onCreate wires the views and
 * listeners. On a fresh launch it then reads the stock and detail data from the Intent and loads
 * data; after recreation it redraws from saved state. Period and indicator changes reset the
 * affected charts and call loadData, which cancels the in-flight request before fetching again.
 * chartDataSet.stockListMap is the shared state: applyChartData and updateIndexChart split it
 * between the two charts, and setPeriod and setChartType prune it.
 */
package com.quanovel.xgg.selfstock.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.KlinePeriod;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockChartDataSet;
import com.quanovel.common.data.StockDetailData;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.http.HttpRequests;
import com.quanovel.library.http.HttpTask;
import com.quanovel.library.task.TaskKey;
import com.quanovel.search.R;
import com.quanovel.xgg.selfstock.StockChartManager;
import com.quanovel.xgg.selfstock.StockSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 股票详细行情、历史行情
 */
public class StockDetailChartActivity extends BaseActivity {
    private static final String STOCK_EXTRA = "KEY_STOCK";
    private static final String STOCK_DETAIL_EXTRA = "KEY_STOCK_DETAIL";
    private static final String TAB_EXTRA = "KEY_TAB";

    /**
     * The period travels as its ordinal; a null period becomes 0, the first KlinePeriod, which
     * onCreate maps back through values().
     */
    public static void start(Context context, Stock stock, StockDetailData stockDetailData, KlinePeriod period) {
        Intent intent = new Intent(context, StockDetailChartActivity.class);
        intent.putExtra(STOCK_EXTRA, stock);
        intent.putExtra(STOCK_DETAIL_EXTRA, stockDetailData);
        intent.putExtra(TAB_EXTRA, period != null ? period.ordinal() : 0);
        context.startActivity(intent);
    }

    @SaveState
    private Stock stock;
    @SaveState
    StockDetailData stockDetail;

    @ViewId(value = R.id.chart_tabs)
    private TabLayout chartTabs;
    @SaveState
    KlinePeriod period = KlinePeriod.day;

    @ViewId(value = R.id.stock_chart_layout)
    private StockChartLayout stockChartLayout;
    @ViewId(value = R.id.kline_time_details)
    private ViewGroup klineTimeDetails;
    @ViewId(value = R.id.kline_trading_details)
    private ViewGroup tradingDetailsLayout;

    @ViewId(value = R.id.chart_value_layout)
    private ViewGroup chartValueLayout;
    @ViewId(value = R.id.kline_chart)
    CombinedChart klineChart;
    @ViewId(value = R.id.index_chart)
    CombinedChart indexChart;
    @ViewId(value = R.id.sliding_layout)
    StockSwipeRefreshLayout slidingLayout;
    @ViewId(value = R.id.list)
    ListView listView;
    @ViewId(value = R.id.close_btn)
    private View closeButton;

    /**
     * Zero means there is no partial-load baseline. loadPartialData then falls back to a full
     * load, and applyChartData uses this value to choose the visible range and the scroll
     * position.
     */
    @SaveState
    int tradeCount;
    @SaveState
    StockChartDataSet chartDataSet = new StockChartDataSet();
    @SaveState
    StockChartDataSet.IndicatorType chartType = StockChartDataSet.IndicatorType.trading;
    /**
     * Set when the field is initialised. setPeriod resets requestTime to it, and partial loads
     * always use it as their date.
     */
    @SaveState
    private long initTime = System.currentTimeMillis();
    /**
     * The date that buildRequest sends; it starts at initTime and returns to it on every period
     * change.
     */
    @SaveState
    long requestTime = initTime;
    /**
     * When this is ADD, applyChartData scrolls one index further left.
     */
    @SaveState
    StockChartManager.UpdateMode updateMode;

    /**
     * Key of the in-flight request or batch, which loadData cancels before starting another.
     */
    TaskKey requestTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_detail_chart);
        if (savedInstanceState == null) {
            // Only a fresh launch reads the period from the Intent; after recreation the saved
            // period is kept.
            period = KlinePeriod.values()[getIntent().getIntExtra(TAB_EXTRA, 0)];
        }
        // Tabs are added in enum order so that a tab's position equals its period's ordinal.
        // Listeners are attached later, so selecting the current tab here does not call setPeriod.
        for (KlinePeriod p : KlinePeriod.values()) {
            chartTabs.addTab(chartTabs.newTab().setText(p.titleRes), p == period);
        }
        // Each chart is set up with the other one as its partner.
        StockChartManager.setupKlineChart(klineChart, false, indexChart);
        StockChartManager.setupIndexChart(indexChart, false, klineChart);
        StockChartManager.bindTouchListener(stockChartLayout, klineTimeDetails, tradingDetailsLayout, chartValueLayout, chartDataSet);
        int h1 = getResources().getDimensionPixelSize(R.dimen.dp_40);
        int h2 = getResources().getDimensionPixelSize(R.dimen.dp_64);
        // The refresh spinner travels from h1 down to h1 + h2 pixels.
        slidingLayout.setProgressViewOffset(false, h1, h1 + h2);
        // Intraday data cannot be pulled to refresh.
        slidingLayout.setEnabled(period != KlinePeriod.time);
        List<StockChartDataSet.IndicatorType> types = new ArrayList<>();
        for (StockChartDataSet.IndicatorType t : StockChartDataSet.IndicatorType.values()) {
            // The indicator list leaves out time and ma. ma always goes to the price chart, and
            // time only applies to the intraday period.
            if (t != StockChartDataSet.IndicatorType.time && t != StockChartDataSet.IndicatorType.ma) {
                types.add(t);
            }
        }
        listView.setAdapter(new ArrayAdapter(this, R.layout.stock_chart_type_item, types));
        // chartType is always trading or a listed indicator, so indexOf finds it and the matching
        // row is checked.
        listView.setItemChecked(types.indexOf(chartType), true);
        // The indicator list is hidden for the intraday period.
        listView.setVisibility(period != KlinePeriod.time ? View.VISIBLE : View.GONE);

        setupListeners();

        // A fresh launch loads the full history. After recreation the saved chartDataSet is
        // redrawn without a request, and the empty text stays at its current value.
        if (savedInstanceState == null) {
            stock = getIntent().getParcelableExtra(STOCK_EXTRA);
            stockDetail = getIntent().getParcelableExtra(STOCK_DETAIL_EXTRA);
            loadData(false);
        } else {
            applyChartData(false);
        }
    }

    private void setupListeners() {
        chartTabs.setOnTabSelectedListener(new ChartTabSelectListener(this));
        slidingLayout.setOnRefreshListener(new ChartRefreshListener(this));
        listView.setOnItemClickListener(new ChartItemClickListener(this));
        // closeButton is null-checked because the layout may not contain it.
        if (closeButton != null) {
            closeButton.setOnClickListener(new ChartCloseClickListener(this));
        }
    }

    private static class ChartTabSelectListener implements TabLayout.OnTabSelectedListener {
        final StockDetailChartActivity activity;

        ChartTabSelectListener(StockDetailChartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The position is used as the ordinal, which matches the order in which onCreate added
            // the tabs.
            activity.setPeriod(KlinePeriod.values()[tab.getPosition()]);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    private static class ChartRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final StockDetailChartActivity activity;

        ChartRefreshListener(StockDetailChartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            // Pull-to-refresh always reloads the full history rather than a partial update.
            activity.loadData(false);
        }
    }

    private static class ChartItemClickListener implements AdapterView.OnItemClickListener {
        final StockDetailChartActivity activity;

        ChartItemClickListener(StockDetailChartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            StockChartDataSet.IndicatorType type = (StockChartDataSet.IndicatorType) adapterView.getItemAtPosition(i);
            // Tapping the indicator that is already selected does nothing, so its series is
            // neither reset nor reloaded.
            if (type != activity.chartType) {
                activity.setChartType(type);
            }
        }
    }

    private static class ChartCloseClickListener implements View.OnClickListener {
        final StockDetailChartActivity activity;

        ChartCloseClickListener(StockDetailChartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate has already redrawn the saved data, so the restored zoom and
        // pan matrices apply on top of it. The keys must match those used in onSaveInstanceState.
        StockChartManager.restoreMatrix(klineChart, savedInstanceState, "mKlineChartView");
        StockChartManager.restoreMatrix(indexChart, savedInstanceState, "mIndexChartView");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StockChartManager.saveMatrix(klineChart, outState, "mKlineChartView");
        StockChartManager.saveMatrix(indexChart, outState, "mIndexChartView");
    }

    /**
     * 加载数据
     */
    final void loadData(boolean createTask) {
        klineChart.setNoDataText(getString(R.string.loading));
        klineChart.invalidate();
        indexChart.setNoDataText(getString(R.string.loading));
        indexChart.invalidate();
        if (requestTask != null) {
            getRequestManager().cancel(requestTask);
        }
        // The intraday period always uses one request and has no indicator choice.
        if (period == KlinePeriod.time) {
            loadTimeData();
        } else {
            if (createTask) {
                loadPartialData();
            } else {
                loadFullData();
            }
        }
    }

    private void loadTimeData() {
        // Intraday requests send only the stock code, with no type, num or date.
        String url = ApiParams.buildUrl(period.lineKey, ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("code", stock.toString());
        requestTask = getRequestManager().execute(url, params, new ChartDataCallback(this, true));
    }

    private void loadFullData() {
        // trading and ma are always requested. With trading selected only those two are fetched;
        // otherwise the selected indicator follows. The last request is built with clear true,
        // e.g. for macd: trading(false), ma(false), macd(true).
        List<HttpTask> requests = new ArrayList<>();
        requests.add(buildRequest(StockChartDataSet.IndicatorType.trading, false));
        if (chartType == StockChartDataSet.IndicatorType.trading) {
            requests.add(buildRequest(StockChartDataSet.IndicatorType.ma, true));
        } else {
            requests.add(buildRequest(StockChartDataSet.IndicatorType.ma, false));
            requests.add(buildRequest(chartType, true));
        }
        // submit runs the batch under one task key so a later loadData can cancel all of it.
        requestTask = getRequestManager().submit(requests);
    }

    private HttpTask buildRequest(StockChartDataSet.IndicatorType type, boolean clear) {
        // Each request asks for 96 points dated at requestTime, with type formed by the period
        // prefix plus the indicator's enum name.
        final long time = requestTime;
        final int num = 96;
        String url = ApiParams.buildUrl(period.lineKey, ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("code", stock.toString());
        params.put("type", period.prefix + type.name());
        params.put("num", String.valueOf(num));
        params.put("date", StockChartManager.formatDate(time));
        return HttpRequests.request(url, params, new HistoryLoadCallback(this, false, type, clear));
    }

    /**
     * time and trading mark the price chart as empty; every other type marks the indicator chart.
     */
    void showNoData(StockChartDataSet.IndicatorType type) {
        if (type == StockChartDataSet.IndicatorType.time || type == StockChartDataSet.IndicatorType.trading) {
            klineChart.setNoDataText(getString(R.string.no_data));
            klineChart.invalidate();
        } else {
            indexChart.setNoDataText(getString(R.string.no_data));
            indexChart.invalidate();
        }
    }

    private void loadPartialData() {
        // Without a tradeCount baseline, a partial load falls back to a full one.
        if (tradeCount == 0) {
            loadFullData();
        } else {
            // Only the selected indicator is fetched: tradeCount points dated at initTime, through
            // a single request rather than a batch.
            final long time = initTime;
            final int num = tradeCount;
            String url = ApiParams.buildUrl(period.lineKey, ApiParams.ApiServer.SC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
            params.put("code", stock.toString());
            params.put("type", period.prefix + chartType.name());
            params.put("num", String.valueOf(num));
            params.put("date", StockChartManager.formatDate(time));
            requestTask = getRequestManager().execute(url, params, new ChartLoadCallback(this, false));
        }
    }

    /**
     * 更新指标图
     */
    final void updateIndexChart() {
        indexChart.setNoDataText(getString(R.string.no_data));
        if (chartDataSet == null || chartDataSet.stockListMap.isEmpty()) {
            return;
        }

        Map indexData = new HashMap<>();
        Map<String, Bundle> indexParams = new HashMap<>();
        // If the selected indicator's series is not loaded, indexData stays empty and the chart is
        // configured with nothing.
        if (chartDataSet.stockListMap.containsKey(chartType.name())) {
            indexData.put(chartType.name(), chartDataSet.stockListMap.get(chartType.name()));

            // boll指标需要叠加trading数据
            if (chartType == StockChartDataSet.IndicatorType.boll && chartDataSet.stockListMap.containsKey(StockChartDataSet.IndicatorType.trading.name())) {
                String key = StockChartDataSet.IndicatorType.trading.name();
                indexData.put(key, chartDataSet.stockListMap.get(key));
                // The boll flag is stored in the trading series' own params, so only that series
                // gets the boll option.
                Bundle params = new Bundle();
                params.putBoolean(chartType.name(), true);
                indexParams.put(key, params);
            }
        }

        StockChartManager.configureCombinedChart(indexChart, indexData, indexParams, false, false, period == KlinePeriod.time, false);
        indexChart.notifyDataSetChanged();
        // Re-aligns the indicator chart's viewport with the price chart after the new data.
        StockChartManager.syncViewPort(klineChart, indexChart);
        StockChartManager.updateChartValues(stockChartLayout, chartValueLayout, chartDataSet, -1);
    }

    /**
     * 更新图表
     */
    final void applyChartData(boolean reset) {
        if (reset) {
            klineChart.setNoDataText(getString(R.string.no_data));
            indexChart.setNoDataText(getString(R.string.no_data));
        }
        if (chartDataSet == null || chartDataSet.stockListMap.isEmpty()) {
            return;
        }

        Map stockData = new HashMap<>();
        Map<String, Bundle> stockParams = new HashMap<>();
        Map indexData = new HashMap<>();
        Map<String, Bundle> indexParams = new HashMap<>();
        int count = 0;
        for (Map.Entry<String, ? extends List<?>> entry : chartDataSet.stockListMap.entrySet()) {
            // count ends up as the length of the longest series and is used below to place the
            // view.
            count = entry.getValue().size() > count ? entry.getValue().size() : count;
            if (TextUtils.equals(entry.getKey(), StockChartDataSet.IndicatorType.ma.name())) {
                stockData.put(entry.getKey(), entry.getValue());
            } else if (TextUtils.equals(entry.getKey(), StockChartDataSet.IndicatorType.trading.name())) {
                stockData.put(entry.getKey(), entry.getValue());
                if (chartType == StockChartDataSet.IndicatorType.trading || chartType == StockChartDataSet.IndicatorType.boll) {
                    indexData.put(entry.getKey(), entry.getValue());
                    if (chartType == StockChartDataSet.IndicatorType.boll) {
                        Bundle params = new Bundle();
                        params.putBoolean(chartType.name(), true);
                        indexParams.put(entry.getKey(), params);
                    }
                }
            } else if (TextUtils.equals(entry.getKey(), StockChartDataSet.IndicatorType.time.name())) {
                stockData.put(entry.getKey(), entry.getValue());
                indexData.put(entry.getKey(), entry.getValue());
            } else {
                indexData.put(entry.getKey(), entry.getValue());
            }
        }

        // Width of the visible window before reconfiguring, so a reload can keep the user's zoom:
        // lowest 20 and highest 67 give 48. It is 0 when nothing was drawn yet.
        int oldVisibleX = 0;
        if (klineChart.getData() != null) {
            oldVisibleX = klineChart.getHighestVisibleXIndex() - klineChart.getLowestVisibleXIndex() + 1;
        }
        StockChartManager.configureCombinedChart(klineChart, stockData, stockParams, false, true, period == KlinePeriod.time, false);
        StockChartManager.configureCombinedChart(indexChart, indexData, indexParams, false, false, period == KlinePeriod.time, false);
        klineChart.notifyDataSetChanged();
        indexChart.notifyDataSetChanged();
        // 分时图固定显示241个点
        if (period == KlinePeriod.time) {
            klineChart.setVisibleXRange(241, 241);
            indexChart.setVisibleXRange(241, 241);
            klineChart.invalidate();
            indexChart.invalidate();
        } else {
            // 首次加载或可视范围小于10条时，默认显示48条
            int range = tradeCount > 0 && oldVisibleX >= 10 ? oldVisibleX : 48;
            // For example, tradeCount 30 with an old window 60 points wide keeps 60, while
            // tradeCount 0 always uses 48.
            klineChart.setVisibleXRange(range, range);
            indexChart.setVisibleXRange(range, range);
            // Moves the left edge to tradeCount points before the last index: count 150 and
            // tradeCount 30 give x 119, or 118 in ADD mode.
            int x = count - tradeCount - 1;
            if (updateMode == StockChartManager.UpdateMode.ADD) {
                --x;
            }
            klineChart.moveViewToX(x);
            indexChart.moveViewToX(x);
        }
        // The viewports are synced again 500 ms later, after this immediate redraw.
        klineChart.postDelayed(new ChartRangeUpdater(this), 500);
        StockChartManager.updateChartValues(stockChartLayout, chartValueLayout, chartDataSet, -1);
    }

    private static class ChartRangeUpdater implements Runnable {
        private final StockDetailChartActivity activity;

        ChartRangeUpdater(StockDetailChartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            StockChartManager.syncViewPort(activity.klineChart, activity.indexChart);
        }
    }

    /**
     * Series from another period are discarded together with the paging state (tradeCount and
     * requestTime), and then a full load starts.
     */
    void setPeriod(KlinePeriod period) {
        this.period = period;
        StockChartManager.resetChart(klineChart);
        StockChartManager.resetChart(indexChart);
        StockChartManager.updateChartValues(stockChartLayout, chartValueLayout, chartDataSet, -1);
        tradeCount = 0;
        requestTime = initTime;
        chartDataSet.stockListMap.clear();

        // mins不能作上下刷新
        slidingLayout.setEnabled(period != KlinePeriod.time);
        // The indicator list is hidden for intraday charts.
        listView.setVisibility(period != KlinePeriod.time ? View.VISIBLE : View.GONE);

        loadData(false);
    }

    void setChartType(StockChartDataSet.IndicatorType chartType) {
        // Only the indicator chart is reset; the price chart keeps its data.
        this.chartType = chartType;
        StockChartManager.resetChart(indexChart);

        // chartDataSet只保留trading和ma两条线
        Map temp = new HashMap<>();
        for (StockChartDataSet.IndicatorType t : new StockChartDataSet.IndicatorType[]{StockChartDataSet.IndicatorType.trading, StockChartDataSet.IndicatorType.ma}) {
            String key = t.name();
            if (chartDataSet.stockListMap.containsKey(key)) {
                temp.put(key, chartDataSet.stockListMap.get(key));
            }
        }
        chartDataSet.stockListMap.clear();
        chartDataSet.stockListMap.putAll(temp);

        // trading不需要请求
        if (chartType != StockChartDataSet.IndicatorType.trading) {
            // Any other indicator uses a partial load of tradeCount points, or a full load when
            // tradeCount is 0.
            loadData(true);
        } else {
            // trading is already kept in the map, so the indicator chart is redrawn directly
            // without a request.
            updateIndexChart();
        }
        StockChartManager.updateChartValues(stockChartLayout, chartValueLayout, chartDataSet, -1);
    }
}

/*
 * Shows the detail screen for one stock: a header filled from detail data, a linked pair of kline
 * and indicator charts switched by period tabs, and a pager of child pages chosen by stock type.
 * onViewCreated inflates the header variant for stock.type, wires the charts and listeners, and
 * loads detail data and charts only if the page is already visible; setUserVisibleHint runs the
 * same loads once the page becomes visible. Listeners and request callbacks are built with this
 * fragment, and ExpandRowsClickListener reads its package-visible stock field. pendingRequest
 * keeps chart loads from overlapping, and chartData is a single object that is cleared and
 * refilled, never replaced.
 */
package com.quanovel.xgg.selfstock.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseStockFragment;
import com.quanovel.common.refresh.RefreshSettings;
import com.quanovel.common.data.KlinePeriod;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockChartDataSet;
import com.quanovel.common.data.StockDetailData;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.http.HttpTask;
import com.quanovel.library.http.HttpRequests;
import com.quanovel.library.task.TaskKey;
import com.quanovel.library.util.NetworkUtils;
import com.quanovel.search.R;
import com.quanovel.xgg.selfstock.StockChartManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StockDetailFragment extends BaseStockFragment {
    /**
     * Key for the stock, both in this fragment's arguments and in the arguments of each child page
     * the pager creates.
     */
    public static final String EXTRA_STOCK = "STOCK";
    public static final String EXTRA_POS = "POS";

    /**
     * Pager pages for stocks whose type is not 1; declaration order is tab order, because getItem
     * and getPageTitle index values() by position.
     */
    enum DetailTab {
        news(R.string.news, StockNewsFragment.class),
        announcements(R.string.announcements, StockAnnouncementsFragment.class),
        info(R.string.short_info, StockInfoFragment.class),
        reports(R.string.reports, StockReportsFragment.class),
        flow(R.string.cash_flow, StockFlowFragment.class);

        @StringRes
        final int titleRes;
        final Class<? extends BaseStockFragment> fragmentClass;

        DetailTab(@StringRes int titleRes, Class<? extends BaseStockFragment> fragmentClass) {
            this.titleRes = titleRes;
            this.fragmentClass = fragmentClass;
        }
    }

    /**
     * Pager pages used when stock.type is 1, indexed by position in the same way as DetailTab.
     */
    enum RankTab {
        rise(R.string.stock_rank_rise, StockRankFragment.class),
        fall(R.string.stock_rank_fall, StockRankTypeOneFragment.class),
        turnover(R.string.stock_rank_turnover, StockRankTypeTwoFragment.class);

        @StringRes
        final int titleRes;
        final Class<? extends BaseStockFragment> fragmentClass;

        RankTab(@StringRes int titleRes, Class<? extends BaseStockFragment> fragmentClass) {
            this.titleRes = titleRes;
            this.fragmentClass = fragmentClass;
        }
    }

    /**
     * The rate, value and 5, 10 and month change fields are written only in refreshHeader's branch
     * for stocks other than type 1.
     */
    @ViewId(R.id.rate)
    private TextView rateText;
    @ViewId(R.id.allvalue)
    private TextView allValueText;
    @ViewId(R.id.change_5)
    private TextView change5Text;
    @ViewId(R.id.change_10)
    private TextView change10Text;
    @ViewId(R.id.change_m)
    private TextView changeMonthText;
    /**
     * The rise, fair and fall counts are written only in refreshHeader's branch for type 1.
     */
    @ViewId(R.id.rise_num)
    private TextView riseNumText;
    @ViewId(R.id.fair_num)
    private TextView fairNumText;
    @ViewId(R.id.fall_num)
    private TextView fallNumText;
    @ViewId(R.id.stock_chart_layout)
    private StockChartLayout stockChartLayout;
    @ViewId(R.id.kline_time_details)
    private ViewGroup klineTimeDetailsLayout;
    @ViewId(R.id.kline_trading_details)
    private ViewGroup klineTradingDetailsLayout;
    @ViewId(R.id.chart_value_layout)
    private ViewGroup chartValueLayout;
    @ViewId(R.id.chart_tabs)
    private TabLayout chartTabs;
    @ViewId(R.id.kline_chart)
    CombinedChart klineChart;
    @ViewId(R.id.index_chart)
    CombinedChart indexChart;
    @ViewId(R.id.tabs)
    private TabLayout tabs;
    @ViewId(R.id.viewpager)
    private ViewPager viewPager;

    /**
     * Filled from the arguments on first creation; every type check in this class reads it.
     */
    @SaveState
    Stock stock;
    /**
     * Position handed in through newInstance.
     */
    @SaveState
    int pos;
    /**
     * Null until detail data has been loaded; refreshHeader then colours the header from
     * stock.percent alone.
     */
    @SaveState
    StockDetailData detailData;
    /**
     * Defaults to day. switchPeriod changes it, and both chart requests and chart rendering read
     * it.
     */
    @SaveState
    KlinePeriod period = KlinePeriod.day;
    /**
     * Built once and only cleared in loadCharts, so the touch listener bound in onViewCreated
     * keeps seeing the current data. Its keys are indicator type names.
     */
    StockChartDataSet chartData = new StockChartDataSet();
    /**
     * While non-null, loadCharts(false) returns without loading, and loadCharts(true) cancels this
     * request first.
     */
    TaskKey pendingRequest;
    @ViewId(R.id.low)
    private TextView lowText;
    @ViewId(R.id.volume)
    private TextView volumeText;
    @ViewId(R.id.turnover)
    private TextView turnoverText;
    @ViewId(R.id.amount)
    private TextView amountText;
    @ViewId(R.id.inside)
    private TextView insideText;
    @ViewId(R.id.outside)
    private TextView outsideText;
    @ViewId(R.id.range)
    private TextView rangeText;
    @ViewId(R.id.title_layout)
    private LinearLayout titleLayout;
    @ViewId(R.id.title)
    private TextView titleText;
    @ViewId(R.id.subtitle)
    private TextView subtitleText;
    @ViewId(R.id.head)
    private View headView;
    @ViewId(R.id.price)
    private TextView priceText;
    @ViewId(R.id.change)
    private TextView changeText;
    @ViewId(R.id.percent)
    private TextView percentText;
    @ViewId(R.id.open)
    private TextView openText;
    @ViewId(R.id.pre_close)
    private TextView preCloseText;
    @ViewId(R.id.high)
    private TextView highText;

    /**
     * Pages and titles are chosen by stock.type on every call, so getCount, getItem and
     * getPageTitle always agree on which enum they use.
     */
    private class DetailPagerAdapter extends FragmentStatePagerAdapter {
        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String fragmentName;
            Fragment fragment;
            // Position must be below getCount(), which uses the same enum, so the array index stays in
            // range.
            if (stock.type == 1) {
                fragmentName = RankTab.values()[position].fragmentClass.getName();
            } else {
                fragmentName = DetailTab.values()[position].fragmentClass.getName();
            }
            fragment = Fragment.instantiate(StockDetailFragment.this.getContext(), fragmentName);
            // Each page receives only the stock, under EXTRA_STOCK.
            Bundle args = new Bundle();
            args.putParcelable(EXTRA_STOCK, stock);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            if (stock.type == 1) {
                return RankTab.values().length;
            }
            return DetailTab.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (stock.type == 1) {
                return StockDetailFragment.this.getString(RankTab.values()[position].titleRes);
            }
            return StockDetailFragment.this.getString(DetailTab.values()[position].titleRes);
        }
    }

    /**
     * Stock and position travel in the arguments bundle and are read back in onCreate(Bundle) on first
     * creation.
     */
    public static StockDetailFragment newInstance(Stock stock, int pos) {
        StockDetailFragment fragment = new StockDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_STOCK, stock);
        args.putInt(EXTRA_POS, pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on first creation; on re-creation, stock and pos are not touched
        // here.
        if (savedInstanceState == null) {
            stock = getArguments().getParcelable(EXTRA_STOCK);
            pos = getArguments().getInt(EXTRA_POS);
        }
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_detail, container, false);
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        // Indices and single stocks use different header layouts
        ViewStub viewStub = (ViewStub) findView(stock.type == 1 ?
                R.id.index_detail_header_import : R.id.stock_detail_header_import);
        // The stub is inflated before super.onViewCreated so the header views are already in the
        // hierarchy when that call runs.
        viewStub.inflate();
        super.onViewCreated(contentView, savedInstanceState);
        // One tab per KlinePeriod in enum order, with the tab for the current period selected. The
        // tab listener is added later in bindListeners, so this selection does not trigger a
        // reload.
        for (KlinePeriod p : KlinePeriod.values()) {
            chartTabs.addTab(chartTabs.newTab().setText(p.titleRes), p == period);
        }
        // Each chart is set up with the other as its partner argument, linking the pair.
        StockChartManager.setupKlineChart(klineChart, true, indexChart);
        StockChartManager.setupIndexChart(indexChart, true, klineChart);
        // The touch listener receives the chartData object itself, so later fills show up without
        // binding again.
        StockChartManager.bindTouchListener(stockChartLayout, klineTimeDetailsLayout,
                klineTradingDetailsLayout, chartValueLayout, chartData);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new DetailPagerAdapter(getChildFragmentManager()));
        // autoRefresh is false, so the tabs are not rebuilt when the adapter reports changes.
        tabs.setupWithViewPager(viewPager, false);
        bindListeners();
        showTitle();
        // initial is true, so the price does not animate; with no detail data yet, only the status
        // colour is applied.
        refreshHeader(true);
        refreshScheduled = true;
        // Loads only when visible to the user. Hidden pages load later through setUserVisibleHint(boolean). With a
        // nonzero interval, detail data comes from the periodic refresh instead of a direct load.
        if (getUserVisibleHint()) {
            if (getRefreshInterval() == 0) {
                loadDetailData();
            }
            loadCharts(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // tabs is null until the views are bound, so a visibility change before onViewCreated
        // loads nothing, and onViewCreated then loads for itself. A repeated visible hint does not
        // stack chart requests, because loadCharts(false) returns while one is pending.
        if (isVisibleToUser && tabs != null) {
            loadCharts(false);
            if (getRefreshInterval() == 0) {
                loadDetailData();
            }
        }
    }

    private void showTitle() {
        // The bracket_notes format string receives the stock name and code.
        titleText.setText(getResources().getString(R.string.bracket_notes, stock.getName(), stock.code));
    }

    private void bindListeners() {
        headView.setOnClickListener(new ExpandRowsClickListener(this));
        chartTabs.addOnTabSelectedListener(new ChartTabListener(this));
        // One tap listener instance serves both charts.
        ChartSingleTapListener listener = new ChartSingleTapListener(this);
        klineChart.setOnChartGestureListener(listener);
        indexChart.setOnChartGestureListener(listener);
    }

    private void loadDetailData() {
        // Type 1 uses the idx_detail endpoint, and every other type uses stock_detail_data. This
        // request is not stored in pendingRequest, so it never blocks or cancels chart loads.
        String url = ApiParams.buildUrl(stock.type == 1 ? "idx_detail" : "stock_detail_data", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("code", stock.toString());
        getRequestManager().execute(url, params, new StockDetailCallback(this));
    }

    void refreshHeader(boolean initial) {
        // Without detail data, the text views keep their layout contents and only the background
        // colour follows stock.percent.
        if (detailData == null) {
            applyStatusColor(Stock.getStatus(stock.percent));
            return;
        }
        subtitleText.setText(detailData.market_state_str);
        priceText.setText(detailData.n_price);
        // Only later refreshes animate the price; the first fill from onViewCreated passes initial
        // as true.
        if (!initial) {
            Animation textScaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_enter);
            priceText.startAnimation(textScaleAnim);
        }
        changeText.setText(Stock.formatWithSign(detailData.n_change, true, false));
        percentText.setText(Stock.formatWithSign(detailData.n_percent, true, true));
        openText.setText(detailData.n_open);
        preCloseText.setText(detailData.n_pre_close);
        highText.setText(detailData.n_high);
        lowText.setText(detailData.n_low);
        volumeText.setText(detailData.n_volume);
        amountText.setText(detailData.n_amount);
        rangeText.setText(Stock.formatWithSign(detailData.n_range, false, true));
        // Status "1" forces suspension whatever the percent is. Otherwise a non-empty n_percent
        // decides the trend, and an empty one falls back to stock.percent; for example, status "0"
        // with n_percent "" uses stock.percent.
        Stock.PriceTrend trend = TextUtils.equals(detailData.status, "1") ? Stock.PriceTrend.suspension
                : TextUtils.isEmpty(detailData.n_percent) ?
                Stock.getStatus(stock.percent) : Stock.getStatus(detailData.n_percent);
        applyStatusColor(trend);

        // Each branch writes only views from the header layout inflated for that type in
        // onViewCreated.
        if (stock.type == 1) {
            riseNumText.setText(detailData.riseNum);
            fairNumText.setText(detailData.fairNum);
            fallNumText.setText(detailData.fallNum);
        } else {
            turnoverText.setText(Stock.formatWithSign(detailData.n_turnover, false, true));
            insideText.setText(detailData.n_inside);
            outsideText.setText(detailData.n_outside);
            rateText.setText(detailData.n_rate);
            allValueText.setText(detailData.n_allvalue);
            change5Text.setText(Stock.formatWithSign(detailData.price_change_5, false, true));
            change10Text.setText(Stock.formatWithSign(detailData.price_change_10, false, true));
            changeMonthText.setText(Stock.formatWithSign(detailData.price_change_m, false, true));
        }
    }

    /**
     * Returns null before the first detail load completes.
     */
    public StockDetailData getDetailData() {
        return detailData;
    }

    /**
     * The title bar and head area always get the same trend colour.
     */
    private void applyStatusColor(Stock.PriceTrend trend) {
        titleLayout.setBackgroundColor(trend.color);
        headView.setBackgroundColor(trend.color);
    }

    /**
     * With cancelPrevious false, an outstanding request wins and nothing is reloaded. With true,
     * that request is cancelled and the charts reload for the current period.
     */
    void loadCharts(boolean cancelPrevious) {
        if (pendingRequest != null) {
            if (cancelPrevious) {
                getRequestManager().cancel(pendingRequest);
            } else {
                return;
            }
        }
        // Clearing the data, rather than replacing the object, keeps the touch listener's
        // reference valid. Both charts show the loading text until the new data is rendered.
        chartData.stockListMap.clear();
        klineChart.setNoDataText(getString(R.string.loading));
        klineChart.invalidate();
        indexChart.setNoDataText(getString(R.string.loading));
        indexChart.invalidate();
        if (period == KlinePeriod.time) {
            loadTimeChart();
        } else {
            loadKlineCharts();
        }
    }

    private void loadTimeChart() {
        String url = ApiParams.buildUrl(period.lineKey, ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("code", stock.toString());
        // The time chart needs one request, and its key becomes pendingRequest.
        pendingRequest = getRequestManager().execute(url, params, new TimeChartCallback(this, true));
    }

    /**
     * Both indicator requests go out as one batch under a single key. Only the ma request is built
     * with updateUi true.
     */
    private void loadKlineCharts() {
        ArrayList<HttpTask> requests = new ArrayList<>();
        requests.add(buildKlineRequest(StockChartDataSet.IndicatorType.trading, false));
        requests.add(buildKlineRequest(StockChartDataSet.IndicatorType.ma, true));
        pendingRequest = getRequestManager().submit(requests);
    }

    private HttpTask buildKlineRequest(StockChartDataSet.IndicatorType type, boolean updateUi) {
        String url = ApiParams.buildUrl(period.lineKey, ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("code", stock.toString());
        // The type parameter joins the period's prefix with the indicator name.
        params.put("type", period.prefix + type.name());
        // Asks for 48 points, the same count renderCharts uses as the minimum visible range for
        // non-time periods.
        params.put("num", String.valueOf(48));
        return HttpRequests.request(url, params, new TradingChartCallback(this, false, type, updateUi));
    }

    void renderCharts(boolean clearStartIfEmpty) {
        // Switching the placeholder from loading to no_data happens before the empty check, so an
        // empty result shows no_data rather than a loading text that never ends.
        if (clearStartIfEmpty) {
            klineChart.setNoDataText(getString(R.string.no_data));
            indexChart.setNoDataText(getString(R.string.no_data));
        }
        if (chartData.stockListMap.isEmpty()) {
            return;
        }
        // ma data goes only to the kline chart; trading and time data go to both charts; any other
        // key is dropped.
        Map klineChartData = new HashMap<>();
        Map indexChartData = new HashMap<>();
        for (Map.Entry entry : chartData.stockListMap.entrySet()) {
            if (TextUtils.equals((CharSequence) entry.getKey(), StockChartDataSet.IndicatorType.ma.name())) {
                klineChartData.put(entry.getKey(), entry.getValue());
            } else if (TextUtils.equals((CharSequence) entry.getKey(), StockChartDataSet.IndicatorType.trading.name())) {
                klineChartData.put(entry.getKey(), entry.getValue());
                indexChartData.put(entry.getKey(), entry.getValue());
            } else if (TextUtils.equals((CharSequence) entry.getKey(), StockChartDataSet.IndicatorType.time.name())) {
                klineChartData.put(entry.getKey(), entry.getValue());
                indexChartData.put(entry.getKey(), entry.getValue());
            }
        }
        StockChartManager.configureCombinedChart(klineChart, klineChartData, null, true, true, period == KlinePeriod.time, false);
        StockChartManager.configureCombinedChart(indexChart, indexChartData, null, true, false, period == KlinePeriod.time, false);
        StockChartManager.updateChartValues(stockChartLayout, chartValueLayout, chartData, -1);
        klineChart.notifyDataSetChanged();
        indexChart.notifyDataSetChanged();
        // The time period uses 241 as the minimum visible span, and every other period uses 48,
        // matching the num parameter of kline requests.
        float minSpan = period == KlinePeriod.time ? 241 : 48;
        klineChart.setVisibleXRangeMinimum(minSpan);
        indexChart.setVisibleXRangeMinimum(minSpan);
        klineChart.invalidate();
        indexChart.invalidate();
    }

    void renderChartsIfReady(boolean needDataRefresh, boolean clearStartIfNoData) {
        // Merges the latest detail data into chartData, passing period.ordinal() - 1, so the first
        // declared period passes -1. A redraw happens only when the merge reports a change and the
        // caller asks for one.
        StockChartManager.UpdateMode mode = StockChartManager.mergeRealtimeData(chartData, detailData, period.ordinal() - 1);
        if (mode != StockChartManager.UpdateMode.NONE && needDataRefresh) {
            renderCharts(clearStartIfNoData);
        }
    }

    void switchPeriod(KlinePeriod period) {
        // The period must be stored first, because loadCharts and the request builders read
        // this.period.
        this.period = period;
        StockChartManager.resetChart(klineChart);
        StockChartManager.resetChart(indexChart);
        StockChartManager.updateChartValues(stockChartLayout, chartValueLayout, chartData, -1);
        // Passing true cancels a pending request for the previous period instead of returning
        // early, as loadCharts(false) would.
        loadCharts(true);
    }

    @Override
    protected long getRefreshInterval() {
        // The interval depends on whether the network is mobile. Zero means onViewCreated and
        // setUserVisibleHint load detail data directly.
        return RefreshSettings.getInterval(
                NetworkUtils.isNotMobileNetwork()).intervalMillis;
    }

    @Override
    protected void doRefresh() {
        // Periodic refreshes reload only detail data, never the charts.
        loadDetailData();
    }

    /**
     * Shape for handing loaded detail data on together with a page position.
     */
    public interface OnDetailDataListener {
        void onDataLoaded(StockDetailData detailData, int pos);
    }
}

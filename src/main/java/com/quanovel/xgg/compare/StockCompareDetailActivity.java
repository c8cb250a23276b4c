/*
 * On first creation the stock list comes from the intent, and those stocks are stamped in the
 * database for this user. onCreate then builds one tab per ComparePeriod and styles the chart. It
 * attaches the head scroll listener and the table adapter, and draws the head row and the chart
 * from the current field values. Last, loadData sends two independent requests:
 * stock_compare_detail and stock_compare_line. Both carry the same comma-joined codes and get
 * callbacks built with this activity. reloadAdapter redraws the head and the table from detailSet.
 * bindChart redraws the chart from lineData, compares and period.
 */
package com.quanovel.xgg.compare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.ComparePeriod;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockCompare;
import com.quanovel.common.data.StockCompareDetailSet;
import com.quanovel.common.data.StockCompareLineData;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.SaveState;
import com.quanovel.library.util.ViewUtils;
import com.quanovel.library.widget.AvgOutHorizontalScrollView;
import com.quanovel.search.R;
import com.quanovel.xgg.selfstock.detail.StockChartLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The comparison: a table with one column per stock (all rows scroll sideways together) and a
 * small chart of each stock's change over the chosen period; a tap on the chart opens it full
 * screen.
 */
public class StockCompareDetailActivity extends BaseActivity {
    /**
     * start() stores the compare list under this key, and onCreate reads it back only on first
     * creation.
     */
    private static final String STOCK_LIST_EXTRA = "STOCK_LIST";

    @SaveState(target = StockCompare.class)
    List<StockCompare> compares = new ArrayList<>();
    @SaveState(target = StockCompareLineData.class)
    List<StockCompareLineData> lineData = new ArrayList<>();
    /**
     * Its list sets the number of head cells, one per entry, in reloadAdapter.
     */
    @SaveState
    StockCompareDetailSet detailSet = new StockCompareDetailSet();
    /**
     * five_days on a fresh start; it picks which tab is preselected and which period bindChart
     * draws.
     */
    @SaveState
    ComparePeriod period = ComparePeriod.five_days;

    CombinedChart klineChart;
    AvgOutHorizontalScrollView headScrollView;
    View headLayout;
    View scrollHint;
    RecyclerView recyclerView;
    private ViewGroup finalKlineDetails;
    /**
     * One listener instance, created with this activity and set on the head scroll view in
     * onCreate.
     */
    final AvgOutHorizontalScrollView.OnScrollChangedListener scrollListener = new CompareScrollListener(this);
    private final CompareTableAdapter adapter = new CompareTableAdapter(this);

    public static void start(Context context, List<StockCompare> compares) {
        Intent intent = new Intent(context, StockCompareDetailActivity.class);
        // putParcelableArrayListExtra needs an ArrayList, so any List is copied into one; each
        // entry travels as a Parcelable.
        intent.putParcelableArrayListExtra(STOCK_LIST_EXTRA, new ArrayList<>(compares));
        context.startActivity(intent);
    }

    @Override
    protected boolean useLoadLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_compare_detail);
        TabLayout chartTabs = (TabLayout) findViewById(R.id.chart_tabs);
        StockChartLayout stockChartLayout = (StockChartLayout) findViewById(R.id.stock_chart_layout);
        klineChart = (CombinedChart) findViewById(R.id.kline_chart);
        ViewGroup klineDetails = (ViewGroup) findViewById(R.id.kline_details);
        finalKlineDetails = (ViewGroup) findViewById(R.id.final_kline_details);
        headScrollView = (AvgOutHorizontalScrollView) findViewById(R.id.head_scroll_view);
        headLayout = findViewById(R.id.head_layout);
        scrollHint = findViewById(R.id.scroll_hint);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Skipped on recreation, so the intent list is not re-read and the database update runs
        // only on first creation.
        if (savedInstanceState == null) {
            compares = getIntent().getParcelableArrayListExtra(STOCK_LIST_EXTRA);
            // The compared stocks move to the top of the saved compare list.
            List<Stock> stocks = new ArrayList<>();
            for (StockCompare compare : compares) {
                stocks.add(compare.stock);
            }
            StockDatabase.updateCompareStockTime(UserStore.getUid(), stocks, false);
        }

        // One tab per period, in enum order. addTab's second argument selects the tab whose period
        // equals the current field, e.g. five_days on a fresh start.
        for (ComparePeriod p : ComparePeriod.values()) {
            chartTabs.addTab(chartTabs.newTab().setText(p.titleRes), p == period);
        }
        // Attached after all tabs exist, so selecting the initial tab in the loop above does not
        // reach this listener.
        chartTabs.addOnTabSelectedListener(new TabSelectedListener(this));
        StockCompareCharts.applyBaseChartStyle(klineChart, false);
        StockCompareCharts.bindChartLayout(stockChartLayout, klineChart, klineDetails, finalKlineDetails, false);
        klineChart.setOnChartGestureListener(new ChartTapListener(this));
        headScrollView.setOnScrollChangedListener(scrollListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Draws whatever the fields hold now, before any response arrives; on a fresh start
        // detailSet and lineData are still the empty defaults.
        reloadAdapter();
        bindChart();
        loadData();
    }

    private void loadData() {
        ApiParams.ApiServer server = ApiParams.ApiServer.SC;
        // TextUtils.join appends each StockCompare's toString, comma-separated, so the code
        // parameter is built from those strings.
        String codes = TextUtils.join(",", compares);

        Map<String, String> params = ApiParams.buildCommonParams(server);
        params.put("code", codes);
        getRequestManager().execute(ApiParams.buildUrl("stock_compare_detail", server), params,
                new DetailLoadCallback(this, getLoadLayout()));

        // Until the line request answers and the chart gets data, the chart shows the loading text
        // instead of its no-data text.
        klineChart.setNoDataText(getString(R.string.loading));
        Map<String, String> lineParams = ApiParams.buildCommonParams(server);
        lineParams.put("code", codes);
        // The two requests run independently, and either may answer first.
        getRequestManager().execute(ApiParams.buildUrl("stock_compare_line", server), lineParams,
                new LineDataCallback(this));
    }

    /**
     * Fills the head row with one name cell per stock, then redraws the table rows.
     */
    final void reloadAdapter() {
        // The head row must be a ViewGroup, and each cell inflated from
        // stock_compare_detail_item_item must be a TextView, because of the casts here and below.
        ViewGroup head = (ViewGroup) headLayout;
        int count = detailSet.list.size();
        ViewUtils.setChildCount(head, count, R.layout.stock_compare_detail_item_item);
        for (int i = 0; i < count; i++) {
            ((TextView) head.getChildAt(i)).setText(detailSet.list.get(i).name);
        }
        // notifyDataSetChanged rebinds every visible table row, not only the changed ones.
        adapter.notifyDataSetChanged();
    }

    final void bindChart() {
        // Call again after lineData, compares or period changes; the chart is not redrawn
        // otherwise.
        StockCompareCharts.renderChart(klineChart, finalKlineDetails, lineData, compares, period);
    }

    /**
     * Holds one table row: the row name plus the row's own horizontal scroll view and the layout
     * of cells inside it.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView itemName;
        final ViewGroup horizontalLayout;
        final AvgOutHorizontalScrollView horizontalScrollView;

        ItemViewHolder(View itemView) {
            super(itemView);
            itemName = (TextView) itemView.findViewById(R.id.item_name);
            horizontalLayout = (ViewGroup) itemView.findViewById(R.id.horizontal_layout);
            horizontalScrollView = (AvgOutHorizontalScrollView) itemView.findViewById(R.id.horizontal_scrollview);
        }
    }
}

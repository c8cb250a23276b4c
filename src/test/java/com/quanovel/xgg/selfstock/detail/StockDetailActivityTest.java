/*
 * Tests of the stock detail screen against a fresh stub server, with quote refresh turned off so
 * data loads once. Each test has a host open the screen with a list of stocks and a position,
 * finds the page fragment that is shown, and compares its views or fields with data read from the
 * server by the same market_code key. The menu tests click toolbar items and re-read the rebuilt
 * menu, checking both the server state and the item titles. The analysis test follows the detail
 * screen to the analysis screen it starts.
 */
package com.quanovel.xgg.selfstock.detail;

import static com.quanovel.xgg.selfstock.StockScreens.stock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.quanovel.common.data.KlinePeriod;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockChartDataSet.IndicatorType;
import com.quanovel.common.refresh.RefreshInterval;
import com.quanovel.common.refresh.RefreshSettings;
import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.analysis.StockAnalysisActivity;
import com.quanovel.xgg.selfstock.StockScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * A stock's detail screen against the stub server: quote header and charts of the page shown,
 * the index variant, and the menu's watch-list and order actions reaching the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StockDetailActivityTest {

    /**
     * Started fresh in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        StockScreens.freshDatabase();
        server = StubHost.startServer();
        // quotes load at once, not on the trading-hours refresh timer
        RefreshSettings.setInterval(RefreshInterval.NONE, true);
        // The interval is set for both values of the flag, so neither variant of the setting keeps
        // the timer running.
        RefreshSettings.setInterval(RefreshInterval.NONE, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the detail screen the way a stock row does. */
    private StockDetailActivity open(List<Stock> stocks, int pos) {
        // Each open uses a new host, so its started-activity queue holds only the detail screen.
        Activity host = StockScreens.host();
        StockDetailActivity.launch(host, stocks, pos);
        return StockScreens.next(host, StockDetailActivity.class).get();
    }

    private static StockDetailFragment page(StockDetailActivity activity) {
        // The pager also keeps neighbouring pages created, so the shown page is matched by the
        // current index and by its visible hint.
        int current = ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StockDetailFragment && ((StockDetailFragment) f).pos == current && f.getUserVisibleHint()) {
                return (StockDetailFragment) f;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static MenuItem menuItem(StockDetailActivity activity, int id) {
        // Idles first, so the menu read here is the one rebuilt after the last state change, not a
        // stale one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().findItem(id);
    }

    @Test
    public void detailOpensWithTheServersQuoteAndCharts() throws Exception {
        // Position 1 of two stocks, so the page for 600101 must be the one shown, not the first
        // stock in the list.
        StockDetailActivity activity = open(Arrays.asList(
                stock("sz", "300404", "样本科技", 0), stock("sh", "600101", "示例钢铁", 0)), 1);
        StockDetailFragment page = page(activity);
        assertEquals("示例钢铁", page.stock.cname);
        // The server is queried by the sh_600101 key, and the same string must appear in the price
        // view and in the page's detail data.
        String price = StockScreens.scData(server, "stock_detail_data", "code", "sh_600101").get("n_price").getAsString();
        assertEquals(price, text(page, R.id.price));
        assertEquals(price, page.detailData.n_price);

        // day charts: trading and ma drawn once, no request left pending (no reload loop)
        assertNull(page.pendingRequest);
        // The exact series sizes, 48 here and 241 for the time chart, are part of the check, so
        // any change to the stub's data or to the parsing shows up here.
        assertEquals(48, page.chartData.stockListMap.get(IndicatorType.trading.name()).size());
        assertTrue(page.chartData.stockListMap.containsKey(IndicatorType.ma.name()));
        assertNotNull(page.klineChart.getData());

        // the time tab draws the time-share series
        TabLayout chartTabs = (TabLayout) page.getView().findViewById(R.id.chart_tabs);
        // The tab is chosen by the ordinal of the time period, so the tab order must follow the
        // KlinePeriod enum order.
        chartTabs.getTabAt(KlinePeriod.time.ordinal()).select();
        StubHost.settle(15000);
        assertNull(page.pendingRequest);
        assertEquals(241, page.chartData.stockListMap.get(IndicatorType.time.name()).size());
        // Once the time series is loaded, the trading series is gone: the chart data is replaced,
        // not added to.
        assertFalse(page.chartData.stockListMap.containsKey(IndicatorType.trading.name()));
        assertNotNull(page.klineChart.getData());
    }

    @Test
    public void indexDetailShowsBreadthAndRankTabs() throws Exception {
        // Type 1 marks the stock as an index; its page shows rise and fall counts and rank tabs
        // instead of order actions.
        StockDetailActivity activity = open(Arrays.asList(stock("sh", "000001", "示例沪市指数", 1)), 0);
        StockDetailFragment page = page(activity);
        assertEquals("1", text(page, R.id.rise_num));
        assertEquals("1", text(page, R.id.fall_num));
        ViewPager ranks = (ViewPager) page.getView().findViewById(R.id.viewpager);
        // The rank pager must hold one page for each RankTab value.
        assertEquals(StockDetailFragment.RankTab.values().length, ranks.getAdapter().getCount());
        // no orders for an index
        assertFalse(menuItem(activity, R.id.order).isVisible());
    }

    @Test
    public void watchListToggleReachesServerAndLocalDatabase() throws Exception {
        // This user's server watch list already holds sh_601202, so the added stock shows up in
        // front of it.
        StubHost.signIn(server, "13800000003", "123456");
        // Waits until the stock list is stored locally before the screen opens.
        StockScreens.syncStockList();
        StockDetailActivity activity = open(Arrays.asList(stock("sh", "600101", "示例钢铁", 0)), 0);
        // The title reads as add, since 600101 is not yet in the watch list.
        assertEquals(activity.getString(R.string.add_to_self), menuItem(activity, R.id.add_to_self_selection).getTitle());

        shadowOf(activity).clickMenuItem(R.id.add_to_self_selection);
        StubHost.settle(15000);
        assertEquals(Arrays.asList("sh_600101", "sh_601202"), StockScreens.serverWatchList(server));
        assertTrue(StockScreens.localWatchList().contains("sh_600101"));
        assertEquals(activity.getString(R.string.cancel_add_to_self), menuItem(activity, R.id.add_to_self_selection).getTitle());

        // A second click removes the stock again, leaving only sh_601202 on the server and no
        // 600101 locally.
        shadowOf(activity).clickMenuItem(R.id.add_to_self_selection);
        StubHost.settle(15000);
        assertEquals(Arrays.asList("sh_601202"), StockScreens.serverWatchList(server));
        assertFalse(StockScreens.localWatchList().contains("sh_600101"));
    }

    @Test
    public void orderOfASignedInUserReachesTheServer() throws Exception {
        StubHost.signIn(server, "13800000003", "123456");
        StockDetailActivity activity = open(Arrays.asList(stock("sh", "600101", "示例钢铁", 0)), 0);
        // Visible here because the stock is not an index and a user is signed in, unlike in the
        // index test.
        assertTrue(menuItem(activity, R.id.order).isVisible());

        shadowOf(activity).clickMenuItem(R.id.order);
        StubHost.settle(15000);
        boolean ordered = false;
        for (JsonElement e : StockScreens.scData(server, "stock_order_list").getAsJsonArray("list")) {
            // Stays true once any order in the server's list has code 600101.
            ordered |= "600101".equals(e.getAsJsonObject().get("code").getAsString());
        }
        assertTrue(ordered);
        // After ordering, the item's title switches to the cancel wording.
        assertEquals(activity.getString(R.string.book_cancel), menuItem(activity, R.id.order).getTitle());
    }

    @Test
    public void analysisMenuOpensTheStocksAnalysis() throws Exception {
        StockDetailActivity activity = open(Arrays.asList(stock("sh", "600101", "示例钢铁", 0)), 0);
        shadowOf(activity).clickMenuItem(R.id.analysis);
        // The detail screen itself is the host here, since the analysis screen is started from it.
        StockAnalysisActivity analysis = StockScreens.next(activity, StockAnalysisActivity.class).get();

        String message = StockScreens.scData(server, "stock_analysis", "code", "sh_600101").get("message").getAsString();
        assertEquals(message, ((TextView) analysis.findViewById(R.id.message)).getText().toString());
        assertEquals("2", ((TextView) analysis.findViewById(R.id.good_num)).getText().toString());
        // The good count of 2 and the two child rows are checked against the analysis data the
        // stub serves for 600101.
        assertEquals(2, ((android.view.ViewGroup) analysis.findViewById(R.id.item_list)).getChildCount());
    }
}

/*
 * Robolectric tests for the full-screen chart, run against a stub server. Each test starts from a
 * fresh database and server, and `open` builds the quote from the server's own detail data, so
 * quote and bars agree. The helpers read the chart's data set straight from
 * `chartDataSet.stockListMap`, and `pull` runs the same load the pull-down runs. Each assertion
 * compares bar counts, `tradeCount`, `requestTime` and `updateMode` with what the server returned,
 * so the tests cover the paging, the realtime-bar merge and the period and indicator switches.
 */
package com.quanovel.xgg.selfstock.detail;

import static com.quanovel.xgg.selfstock.StockScreens.stock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.ListView;

import com.quanovel.common.data.KlinePeriod;
import com.quanovel.common.data.StockChartData;
import com.quanovel.common.data.StockChartDataSet.IndicatorType;
import com.quanovel.common.data.StockDetailData;
import com.quanovel.common.refresh.RefreshInterval;
import com.quanovel.common.refresh.RefreshSettings;
import com.quanovel.launch.StubHost;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.selfstock.StockChartManager;
import com.quanovel.xgg.selfstock.StockScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/**
 * The full-screen chart: opened by a tap on the detail chart, period and indicator switches, the
 * pull that pages in older bars, and the realtime bar merged on the first page only.
 */
@RunWith(RobolectricTestRunner.class)
public class StockDetailChartActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        StockScreens.freshDatabase();
        server = StubHost.startServer();
        // Sets the interval to NONE under both values of the flag, so any screen opened below
        // reads NONE whichever flag it uses.
        RefreshSettings.setInterval(RefreshInterval.NONE, true);
        RefreshSettings.setInterval(RefreshInterval.NONE, false);
    }

    @After
    public void tearDown() {
        // Each test gets its own server from `setUp`, so this one has to be stopped here.
        server.stop();
    }

    /** Opened with the server's quote, its market state set as given. */
    private StockDetailChartActivity open(String marketState, String stateDate) throws Exception {
        // The quote comes from the server's own `stock_detail_data`, so its price and date line up
        // with the bars the chart loads next; only the two market-state fields are then
        // overridden.
        StockDetailData detail = JsonErrorHandler.fromJson(
                StockScreens.scData(server, "stock_detail_data", "code", "sh_600101"), StockDetailData.class);
        detail.market_state_int = marketState;
        detail.market_state_date = stateDate;
        Activity host = StockScreens.host();
        // Always opens on the day period; the first-page counts asserted in the tests are daily
        // bars.
        StockDetailChartActivity.start(host, stock("sh", "600101", "示例钢铁", 0), detail, KlinePeriod.day);
        return StockScreens.next(host, StockDetailChartActivity.class).get();
    }

    private static List<StockChartData> series(StockDetailChartActivity a, IndicatorType type) {
        // The map is keyed by the indicator's enum name and holds untyped lists, hence the
        // unchecked cast.
        return (List<StockChartData>) a.chartDataSet.stockListMap.get(type.name());
    }

    private static String first(StockDetailChartActivity a) {
        // Index 0 is the oldest bar, because the series are kept oldest first.
        return series(a, IndicatorType.trading).get(0).date;
    }

    private static String last(StockDetailChartActivity a) {
        List<StockChartData> l = series(a, IndicatorType.trading);
        // The newest bar is last, which is where a realtime bar merged from the quote ends up.
        return l.get(l.size() - 1).date;
    }

    /** The pull-down on the chart, as its refresh listener runs it. */
    private static void pull(StockDetailChartActivity a) {
        // `loadData(false)` asks for the page older than `requestTime` and puts it in front of the
        // current bars.
        a.loadData(false);
        // Lets the request reach the stub server and its result be applied before the caller
        // asserts.
        StubHost.settle(15000);
    }

    @Test
    public void tapOnDetailChartOpensItAndPeriodAndIndicatorSwitchReload() throws Exception {
        Activity host = StockScreens.host();
        StockDetailActivity.launch(host, Collections.singletonList(stock("sh", "600101", "示例钢铁", 0)), 0);
        StockDetailActivity detail = StockScreens.next(host, StockDetailActivity.class).get();
        // Keeps the last `StockDetailFragment` found; the tap below is sent to that page's chart.
        StockDetailFragment page = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            page = f instanceof StockDetailFragment ? (StockDetailFragment) f : page;
        }
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 apart, make one tap, which the detail chart turns
        // into a start of the full-screen chart.
        page.klineChart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        page.klineChart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // Runs the queued click on the main looper so the new activity is actually started.
        shadowOf(Looper.getMainLooper()).idle();
        StockDetailChartActivity chart = StockScreens.next(detail, StockDetailChartActivity.class).get();

        // one 96-bar page: the server's 60 daily bars, oldest first; the next page ends the day before
        assertEquals(KlinePeriod.day, chart.period);
        // The page asks for 96 bars but the server has only 60, so each series holds 60 and
        // `tradeCount` stays 96, the number requested. `requestTime` becomes the day before the
        // oldest bar, which is where the next pull starts.
        assertEquals(60, series(chart, IndicatorType.trading).size());
        assertEquals(60, series(chart, IndicatorType.ma).size());
        assertEquals("2024-04-08", first(chart));
        assertEquals(96, chart.tradeCount);
        assertEquals(StockChartManager.parseDate("2024-04-07"), chart.requestTime);
        assertTrue(chart.klineChart.getData() != null);

        // another indicator: only its series is asked for, trading and ma are kept
        ListView indicators = (ListView) chart.findViewById(R.id.list);
        // Finds the position of the MACD entry in the indicator list rather than assuming a fixed
        // one.
        int macd = 0;
        while (indicators.getItemAtPosition(macd) != IndicatorType.macd) macd++;
        shadowOf(indicators).performItemClick(macd);
        StubHost.settle(15000);
        assertEquals(IndicatorType.macd, chart.chartType);
        assertEquals(60, series(chart, IndicatorType.macd).size());
        assertEquals(60, series(chart, IndicatorType.trading).size());

        // week: the paging starts again with week bars
        ((TabLayout) chart.findViewById(R.id.chart_tabs)).getTabAt(KlinePeriod.week.ordinal()).select();
        StubHost.settle(15000);
        // The expected week count is read from the server's own answer to a 96-bar request, so the
        // test doesn't hard-code it.
        int weeks = StockScreens.scData(server, "optional_stock_line", "code", "sh_600101", "type", "week_trading",
                "num", "96").getAsJsonArray("stock").size();
        assertEquals(KlinePeriod.week, chart.period);
        assertEquals(weeks, series(chart, IndicatorType.trading).size());
        // MACD is still the chosen indicator, so its series is reloaded with week bars too, and
        // `tradeCount` starts again at one page of 96.
        assertEquals(weeks, series(chart, IndicatorType.macd).size());
        assertEquals(96, chart.tradeCount);

        // the time chart: one request, no pull, no indicator list
        ((TabLayout) chart.findViewById(R.id.chart_tabs)).getTabAt(KlinePeriod.time.ordinal()).select();
        StubHost.settle(15000);
        // The time chart has 241 points. A disabled `slidingLayout` means the pull-down is
        // switched off.
        assertEquals(241, series(chart, IndicatorType.time).size());
        assertFalse(chart.slidingLayout.isEnabled());
    }

    @Test
    public void pullWithNothingOlderKeepsTheBarsAndStopsPaging() throws Exception {
        // With state "5" no realtime bar is added, so the chart holds just the server's 60 bars.
        StockDetailChartActivity chart = open("5", "2024-06-28");
        assertTrue(chart.slidingLayout.isEnabled());
        // The server has nothing older than those 60 bars. The pull shows the no-more toast,
        // switches paging off and stops the spinner. The bars and `tradeCount` stay as they were,
        // and `requestTask` is cleared.
        pull(chart);
        assertEquals(chart.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());
        assertFalse(chart.slidingLayout.isEnabled());
        assertFalse(chart.slidingLayout.isRefreshing());
        assertEquals(60, series(chart, IndicatorType.trading).size());
        assertEquals(96, chart.tradeCount);
        assertEquals(null, chart.requestTask);
    }

    @Test
    public void realtimeBarIsMergedOnTheFirstPageOnlyAndOlderBarsGoInFront() throws Exception {
        // trading still open (state 4) on a day after the last bar: the quote adds a bar
        StockDetailChartActivity chart = open("4", "2024-07-01");
        // ADD means the quote became one new bar after the server's last: 60 + 1 = 61 in both
        // trading and MA.
        assertEquals(StockChartManager.UpdateMode.ADD, chart.updateMode);
        assertEquals(61, series(chart, IndicatorType.trading).size());
        assertEquals(61, series(chart, IndicatorType.ma).size());
        assertEquals("2024-07-01", last(chart));

        // as if the first page had been the newest 31 bars: the pull brings the 30 before them
        for (IndicatorType type : new IndicatorType[]{IndicatorType.trading, IndicatorType.ma}) {
            // Drops the 30 oldest bars from both series, leaving 31: the 30 newest server bars
            // plus the realtime bar.
            series(chart, type).subList(0, 30).clear();
        }
        // Sets `requestTime` to one day (86400000 ms) before the new first bar, the value the
        // activity keeps after a page, so the pull asks for the bars before it.
        chart.requestTime = StockChartManager.parseDate(first(chart)) - 86400000L;
        pull(chart);
        // The pull puts the 30 older bars in front: 30 + 31 = 61. The realtime bar stays last, the
        // mode is still ADD, and `tradeCount` grows by one page: 96 + 96 = 192.
        assertEquals(61, series(chart, IndicatorType.trading).size());
        assertEquals(61, series(chart, IndicatorType.ma).size());
        assertEquals("2024-04-08", first(chart));
        assertEquals("2024-07-01", last(chart));
        assertEquals(StockChartManager.UpdateMode.ADD, chart.updateMode);
        assertEquals(192, chart.tradeCount);
    }

    @Test
    public void closedMarketAddsNoRealtimeBar() throws Exception {
        StockDetailChartActivity chart = open("5", "2024-07-01");
        // State "5" sets the mode to NONE, so the newest bar stays the server's last even though
        // the state date is later.
        assertEquals(StockChartManager.UpdateMode.NONE, chart.updateMode);
        assertEquals("2024-06-28", last(chart));
    }
}

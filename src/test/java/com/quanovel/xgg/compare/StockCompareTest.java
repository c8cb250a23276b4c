/*
 * Covers the compare list and the comparison screens it opens, against the stub server. Each test
 * starts on a fresh database, with the stock list synced after the server starts. Each stock is
 * keyed as a market_code string, with a plus appended when it is ticked, so a list's order and
 * ticks read as one list of strings. Screens started for a result are built by hand from the
 * recorded intent, and their results are fed back to the list through returnResult, as the system
 * would deliver them. Expected table and chart values are read from the server's own compare data
 * instead of being written into the test.
 */
package com.quanovel.xgg.compare;

import static com.quanovel.xgg.selfstock.StockScreens.stock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockCompare;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.common.user.UserStore;
import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.selfstock.StockScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The compare list (saved stocks, stocks passed in, adding by search or from the watch list) and
 * the comparison it opens: table and chart from the server's compare data, full-screen chart.
 */
@RunWith(RobolectricTestRunner.class)
public class StockCompareTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The database is reset before the server starts and the stock list is synced after it, so
        // every test sees the same stocks, such as 601202, which the search test finds.
        StockScreens.freshDatabase();
        server = StubHost.startServer();
        StockScreens.syncStockList();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static StockCompareActivity openList(Stock... passed) {
        Activity host = StockScreens.host();
        // No stocks passed means a null list, not an empty one.
        StockCompareActivity.start(host, passed.length == 0 ? null : Arrays.asList(passed));
        return StockScreens.next(host, StockCompareActivity.class).get();
    }

    private static List<String> keys(List<StockCompare> compares) {
        List<String> keys = new ArrayList<>();
        for (StockCompare c : compares) {
            // toString gives the market_code key, for example sh_600101, and a plus marks a ticked
            // row.
            keys.add(c.toString() + (c.selected ? "+" : ""));
        }
        return keys;
    }

    private static List<String> saved() {
        List<String> keys = new ArrayList<>();
        // Saved keys carry no plus, so only the stored order and membership are checked.
        for (StockCompare c : StockDatabase.getCompareStocks()) {
            keys.add(c.toString());
        }
        return keys;
    }

    /** The screen's result, handed back to the list screen the way the system does. */
    private static void returnResult(StockCompareActivity list, Activity picker) {
        // The picker must already be finishing; its result code and intent are read from its
        // shadow.
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        // Popping the recorded start-for-result gives receiveResult the same intent, so it can
        // match the request code the list passed to onActivityResult.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        StubHost.settle(5000);
    }

    /**
     * A down and an up at the same point, 50 ms apart and with no move between them, form a tap.
     * The idle call then runs whatever the chart posts in response.
     */
    private static void tap(View chart) {
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passedStockJoinsTheSavedOnesAndTheComparisonShowsServerData() throws Exception {
        StockDatabase.saveCompareStocks(Collections.singletonList(
                new StockCompare(stock("sz", "300404", "样本科技", 0))), false, true);
        StockCompareActivity list = openList(stock("sh", "600101", "示例钢铁", 0));
        // the passed stock goes on top, ticked; the saved one stays unticked
        assertEquals(Arrays.asList("sh_600101+", "sz_300404"), keys(list.compares));
        // The passed stock is saved straight away, before any comparison is made.
        assertTrue(saved().contains("sh_600101"));
        TextView compare = (TextView) list.findViewById(R.id.compare);
        // The button counts ticked stocks: one here.
        assertEquals(list.getString(R.string.compare_with_num, 1), compare.getText().toString());

        // tick the saved one too, then compare
        ListView rows = (ListView) list.findViewById(R.id.list);
        // Row 1 is the saved sz_300404; clicking it ticks it and the count rises to 2.
        shadowOf(rows).performItemClick(1);
        assertEquals(list.getString(R.string.compare_with_num, 2), compare.getText().toString());
        compare.performClick();
        StockCompareDetailActivity detail = StockScreens.next(list, StockCompareDetailActivity.class).get();

        // Fetches from the server the same compare data the screen loaded, keyed by the two codes
        // in list order.
        JsonObject data = StockScreens.scData(server, "stock_compare_detail", "code", "sh_600101,sz_300404");
        ViewGroup head = (ViewGroup) detail.findViewById(R.id.head_layout);
        assertEquals("示例钢铁", ((TextView) head.getChildAt(0)).getText().toString());
        assertEquals("样本科技", ((TextView) head.getChildAt(1)).getText().toString());
        RecyclerView table = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // The table leaves out the first three compare_tbl entries, so N entries give N-3 rows;
        // row 0 is entry 3.
        assertEquals(data.getAsJsonArray("compare_tbl").size() - 3, table.getAdapter().getItemCount());
        // row 0 is compare_tbl[3] (the price) with one cell per stock
        View row = table.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(data.getAsJsonArray("compare_tbl").get(3).getAsString(),
                ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        // Cell 1 of the row belongs to the second stock, so it must equal index 3 of that stock's
        // own list.
        JsonArray second = data.getAsJsonArray("list").get(1).getAsJsonObject().getAsJsonArray("list");
        assertEquals(second.get(3).getAsString(), ((TextView) ((ViewGroup) row.findViewById(R.id.horizontal_layout))
                .getChildAt(1)).getText().toString());
        // One line per compared stock, both in the detail screen and in the full-screen chart.
        assertEquals(2, detail.lineData.size());
        assertNotNull(detail.klineChart.getData());

        // a tap on the chart opens it full screen with the same stocks and period
        tap(detail.klineChart);
        StockCompareDetailChartActivity chart = StockScreens.next(detail, StockCompareDetailChartActivity.class).get();
        assertEquals(2, chart.lineDataList.size());
        assertEquals(detail.period, chart.selectedTab);
        assertNotNull(chart.klineChart.getData());
        chart.findViewById(R.id.close_btn).performClick();
        assertTrue(chart.isFinishing());
    }

    @Test
    public void untickingEveryStockDisablesCompare() {
        StockCompareActivity list = openList(stock("sh", "600101", "示例钢铁", 0));
        // Row 0 is the only stock, the one passed in; unticking it leaves zero ticked.
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(0);
        TextView compare = (TextView) list.findViewById(R.id.compare);
        assertFalse(compare.isEnabled());
        assertEquals(list.getString(R.string.compare_with_num, 0), compare.getText().toString());
        // The empty view stays hidden because the row is still listed, only unticked.
        assertTrue(list.findViewById(R.id.empty).getVisibility() != View.VISIBLE);
    }

    @Test
    public void searchedStockIsAddedTickedOnTop() throws Exception {
        StockCompareActivity list = openList(stock("sh", "600101", "示例钢铁", 0));
        list.findViewById(R.id.search).performClick();
        // peek leaves the record in place for returnResult to pop later.
        Intent intent = shadowOf(list).peekNextStartedActivityForResult().intent;
        SearchStockCompareActivity search = org.robolectric.Robolectric
                .buildActivity(SearchStockCompareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.getWindow().getDecorView().findViewById(R.id.input)).setText("601202");
        StubHost.settle(5000);
        assertEquals(1, search.getResults().size());
        RecyclerView results = (RecyclerView) search.findViewById(R.id.recycler_view);
        // Position 1, because position 0 holds the header row, as SearchActivityTest shows.
        results.findViewHolderForAdapterPosition(1).itemView.performClick();

        returnResult(list, search);
        // The picked stock goes on top and is ticked, the one already there stays ticked, and both
        // are saved in that order.
        assertEquals(Arrays.asList("sh_601202+", "sh_600101+"), keys(list.compares));
        assertEquals(Arrays.asList("sh_601202", "sh_600101"), saved());
    }

    @Test
    public void watchListStocksPickedAreAdded() throws Exception {
        StubHost.signIn(server, "13800000001", "123456");
        // The watch list is stored locally under the signed-in uid, so the import screen lists
        // these two stocks.
        StockDatabase.saveUserStocks(UserStore.getUid(), StockDatabase.findStocksByCodes(
                Arrays.asList("300404", "601202")), false, true);
        StockCompareActivity list = openList();
        // With nothing passed and nothing saved, the list shows its empty view.
        assertTrue(list.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.self_import).performClick();
        Intent intent = shadowOf(list).peekNextStartedActivityForResult().intent;
        StockCompareSelfImportActivity pick = org.robolectric.Robolectric
                .buildActivity(StockCompareSelfImportActivity.class, intent).setup().get();
        StubHost.settle(5000);
        assertEquals(2, pick.stockList.size());
        TextView add = (TextView) pick.findViewById(R.id.compare);
        // The add button stays disabled until a row is ticked.
        assertFalse(add.isEnabled());
        // The test does not fix the order of the watch list, so it first finds which row holds
        // 601202.
        int at = pick.stockList.get(0).stock.code.equals("601202") ? 0 : 1;
        shadowOf((ListView) pick.findViewById(R.id.list)).performItemClick(at);
        assertTrue(add.isEnabled());
        add.performClick();

        returnResult(list, pick);
        // Only the picked stock is added, ticked, and the empty view is hidden.
        assertEquals(Collections.singletonList("sh_601202+"), keys(list.compares));
        assertFalse(list.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }
}

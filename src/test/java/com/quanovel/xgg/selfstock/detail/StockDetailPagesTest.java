/*
 * Robolectric tests of the screens reached from a stock's detail screen: the news screen, the info
 * page and its holders screen, the money-flow page, and an index's rank list. Each test checks
 * what is shown against what the stub server returns for the same request through
 * `StockScreens.scData`, so the tests don't hard-code server data. `page` opens the detail screen
 * and turns its nested pager to one tab. `shown` says which stock a detail screen displays, and
 * `layout` forces the list layout that creates view holders. The setup and teardown match the
 * chart tests: a fresh database and a fresh server for each test.
 */
package com.quanovel.xgg.selfstock.detail;

import static com.quanovel.xgg.selfstock.StockScreens.stock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanovel.common.data.Stock;
import com.quanovel.common.refresh.RefreshInterval;
import com.quanovel.common.refresh.RefreshSettings;
import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.selfstock.StockHolderActivity;
import com.quanovel.xgg.selfstock.StockScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * What the detail screen opens besides its chart: the stock's news screen, the info page and its
 * holders screen, the money-flow page, and an index's rank lists.
 */
@RunWith(RobolectricTestRunner.class)
public class StockDetailPagesTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        StockScreens.freshDatabase();
        server = StubHost.startServer();
        RefreshSettings.setInterval(RefreshInterval.NONE, true);
        RefreshSettings.setInterval(RefreshInterval.NONE, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The detail screen of one stock, turned to the given page of its lower pager. */
    private static <T extends Fragment> T page(Stock stock, int tab, Class<T> type) {
        Activity host = StockScreens.host();
        // Opens the detail screen with a one-stock list at index 0, so the stock passed in is the
        // one shown.
        StockDetailActivity.launch(host, Collections.singletonList(stock), 0);
        StockDetailActivity activity = StockScreens.next(host, StockDetailActivity.class).get();
        StockDetailFragment detail = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            detail = f instanceof StockDetailFragment ? (StockDetailFragment) f : detail;
        }
        ((ViewPager) detail.getView().findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        StubHost.settle(15000);
        for (Fragment f : detail.getChildFragmentManager().getFragments()) {
            // The exact-class check leaves out subclasses of `type`, and the visible-hint check
            // picks the page on screen, because the pager also keeps neighbouring pages alive.
            if (type.isInstance(f) && f.getClass() == type && f.getUserVisibleHint()) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String shown(StockDetailActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A stock's `toString` gives the server form such as "sh_600101", which the tests
            // compare against.
            if (f instanceof StockDetailFragment && f.getUserVisibleHint()) return ((StockDetailFragment) f).stock.toString();
        }
        return null;
    }

    /** A layout pass for a list inside the nested pager, as drawing the screen would do. */
    private static void layout(View list) {
        // A RecyclerView creates and binds view holders only after a measure and layout pass, so
        // `findViewHolderForAdapterPosition` needs this first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void newsScreenListsTheStocksNewsAndOpensItsDetail() throws Exception {
        Activity host = StockScreens.host();
        StockDetailNewsActivity.start(host, stock("sh", "600101", "示例钢铁", 0));
        StockDetailNewsActivity news = StockScreens.next(host, StockDetailNewsActivity.class).get();
        // The news screen is titled with the stock's name.
        assertEquals("示例钢铁", news.getTitle().toString());
        StockNewsFragment list = (StockNewsFragment) news.getSupportFragmentManager()
                .findFragmentById(R.id.stock_detail_news_fragment);
        JsonArray served = StockScreens.scData(server, "optional_stock_news", "code", "sh_600101").getAsJsonArray("stock");
        // Makes sure the server returns news at all, so the count and title checks below can't
        // pass on two empty lists.
        assertTrue(served.size() > 0);
        assertEquals(served.size(), list.adapter.getItems().size());
        assertEquals(served.get(0).getAsJsonObject().get("title").getAsString(), list.adapter.getItems().get(0).title);

        // The menu's detail action opens the detail screen for the same stock.
        shadowOf(news).clickMenuItem(R.id.action_detail);
        StockDetailActivity detail = StockScreens.next(news, StockDetailActivity.class).get();
        assertEquals("sh_600101", shown(detail));
    }

    @Test
    public void infoPageShowsCompanyFactsAndOpensTheHolders() throws Exception {
        StockInfoFragment info = page(stock("sh", "600101", "示例钢铁", 0),
                StockDetailFragment.DetailTab.info.ordinal(), StockInfoFragment.class);
        JsonObject served = StockScreens.scData(server, "optional_stock_info", "code", "sh_600101");
        View root = info.getView();
        // The company profile has one child row per entry in the server's `jk` array.
        assertEquals(served.getAsJsonArray("jk").size(),
                ((ViewGroup) root.findViewById(R.id.company_profile_item_layout)).getChildCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.shareholders_equity_layout).getVisibility());

        // Tapping the shareholders row opens the holders screen, whose total and rows come from
        // `optional_stock_holder`.
        root.findViewById(R.id.shareholders_equity_item_layout_click).performClick();
        StockHolderActivity holders = StockScreens.next(info.getActivity(), StockHolderActivity.class).get();
        JsonObject set = StockScreens.scData(server, "optional_stock_holder", "code", "sh_600101");
        assertEquals(set.get("total").getAsString(), text(holders.getWindow().getDecorView(), R.id.total_equity));
        ViewGroup rows = (ViewGroup) holders.findViewById(R.id.holder_list);
        assertEquals(set.getAsJsonArray("list").size(), rows.getChildCount());
        assertEquals(set.getAsJsonArray("list").get(0).getAsJsonObject().get("org").getAsString(),
                text(rows.getChildAt(0), R.id.org));
    }

    @Test
    public void flowPageShowsTheServersMoneyFlow() throws Exception {
        StockFlowFragment flow = page(stock("sh", "600101", "示例钢铁", 0),
                StockDetailFragment.DetailTab.flow.ordinal(), StockFlowFragment.class);
        JsonObject served = StockScreens.scData(server, "optional_stock_flow", "code", "sh_600101");
        // The expected text goes through the same `Stock.floatToString` formatting, so it matches
        // the shown text exactly.
        assertEquals(Stock.floatToString(served.get("mainInflow").getAsFloat()), text(flow.getView(), R.id.main_in_flow));
    }

    @Test
    public void indexRankListFollowsTheServerAndOpensTheTappedStock() throws Exception {
        // The last argument 1 marks the stock as an index, which gives the detail screen its rank
        // tabs; the fall tab is picked by `RankTab.fall.ordinal()`.
        StockRankFragment rank = page(stock("sh", "000001", "示例沪市指数", 1),
                StockDetailFragment.RankTab.fall.ordinal(), StockRankTypeOneFragment.class);
        JsonArray served = StockScreens.scData(server, "idx_stockrank", "code", "sh_000001", "type", "1")
                .getAsJsonArray("list");
        List<Stock> rows = rank.adapter.getItems();
        assertEquals(served.size(), rows.size());
        assertEquals(served.get(0).getAsJsonObject().get("code").getAsString(), rows.get(0).code);

        // the percent cell toggles every row between percent and change
        RecyclerView list = rank.refreshLayout.getRecyclerView();
        // Lays the list out before row 0's text can be read.
        layout(list);
        String percent = text(list.findViewHolderForAdapterPosition(0).itemView, R.id.percent);
        // Tapping one row's percent cell flips `expanded` for the whole list. The next layout
        // rebinds row 0 to show the change: its text differs from the percent and contains the
        // change without a minus sign.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.percent).performClick();
        StubHost.settle(2000);
        layout(list);
        assertTrue(rank.expanded);
        String change = text(list.findViewHolderForAdapterPosition(0).itemView, R.id.percent);
        assertTrue(change, !change.equals(percent) && change.contains(rows.get(0).change.replace("-", "")));

        // Tapping row 1 opens a detail screen showing that row's stock.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        StockDetailActivity opened = StockScreens.next(rank.getActivity(), StockDetailActivity.class).get();
        assertEquals(rows.get(1).toString(), shown(opened));
    }
}

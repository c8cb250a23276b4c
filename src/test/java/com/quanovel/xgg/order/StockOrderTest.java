/*
 * Robolectric tests drive the stock subscription screens against a stub server that is started
 * before each test and stopped after it. Most tests sign in and add one order directly on the
 * server, then reach the subscription list through the home menu. Rendered rows are checked
 * against the server's own replies, fetched again through ServerProbe, and against a few fixed
 * texts. The lifecycle test drives home through pause, stop, restart and destroy while the list it
 * opened stays up. The anonymous test checks that the login-prompt screen turns into the list once
 * a sign-in exists.
 */
package com.quanovel.xgg.order;

import static com.quanovel.launch.StubHost.next;
import static com.quanovel.xgg.home.HomeScreens.rows;
import static com.quanovel.xgg.home.HomeScreens.text;
import static com.quanovel.xgg.home.HomeScreens.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.quanovel.common.PortraitWebViewActivity;
import com.quanovel.common.data.Stock;
import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.home.HomeActivity;
import com.quanovel.xgg.home.HomeScreens;
import com.quanovel.xgg.login.LoginActivity;
import com.quanovel.xgg.login.ServerProbe;
import com.quanovel.xgg.selfstock.detail.StockDetailActivity;
import com.quanovel.xgg.selfstock.detail.StockDetailNewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stock subscriptions: the list from the home menu, ordering from a stock's detail, the hot news lists. */
@RunWith(RobolectricTestRunner.class)
public class StockOrderTest {

    /**
     * A new server is made for each test by startServer and stopped by stopServer, so orders added
     * in one test do not carry into the next.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Signs in a fixed account and adds the sh 600101 order on the server before any screen opens,
     * so the list loads with it already present; the returned open_id is what the server queries
     * below need.
     */
    private String signInWithOrder() throws Exception {
        String openId = StubHost.signIn(server, "13800000001", "123456").authInfo.open_id;
        ServerProbe.call(server, "sc/add_stock_order", "open_id", openId, "market", "sh", "code", "600101");
        return openId;
    }

    /**
     * Goes through the home menu rather than launching the list directly, so the intent home
     * builds is the one under test.
     */
    private StockOrderListActivity openList() {
        HomeActivity home = HomeScreens.home();
        HomeScreens.clickMenu(home, "股票订阅");
        return next(home, StockOrderListActivity.class);
    }

    /**
     * Collects codes in the order the server lists them, which lets the ordering test check that a
     * new order is appended after the existing one.
     */
    private List<String> orderedCodes(String openId) throws Exception {
        List<String> codes = new ArrayList<>();
        for (JsonElement e : ServerProbe.call(server, "sc/stock_order_list", "open_id", openId)
                .getAsJsonObject("data").getAsJsonArray("list")) {
            codes.add(e.getAsJsonObject().get("code").getAsString());
        }
        return codes;
    }

    /** The titles of the order rows (after the header, before the three news kinds). */
    private static List<String> orderTitles(StockOrderListActivity list) {
        // Row 0 is the header, so order rows run from 1 to the adapter's size inclusive; with two
        // orders this reads rows 1 and 2 and stops before the first news kind.
        List<String> titles = new ArrayList<>();
        List<View> rows = rows(list.refreshLayout.getRecyclerView());
        for (int i = 1; i <= list.adapter.getItems().size(); i++) {
            titles.add(text(rows.get(i), R.id.title));
        }
        return titles;
    }

    @Test
    public void subscriptionsMenuShowsTheServersOrdersAndNewsKinds() throws Exception {
        String openId = signInWithOrder();
        StockOrderListActivity list = openList();

        // The news kinds are read from the same server call the list uses, so the assertions
        // follow whatever kinds the stub serves.
        JsonArray news = ServerProbe.call(server, "sc/stock_order_list", "open_id", openId)
                .getAsJsonObject("data").getAsJsonArray("news_list");
        List<View> rows = rows(list.refreshLayout.getRecyclerView());
        // With one order the rows are: 0 header, 1 the order, 2 to 4 the three news kinds.
        assertEquals(Collections.singletonList("示例钢铁 600101"), orderTitles(list));
        assertEquals("示例钢铁签下年度示例订单", text(rows.get(1), R.id.desc));
        assertEquals(3, news.size());
        for (int k = 0; k < 3; k++) {
            // News kind k sits at row 2 + k, after the header and the single order.
            assertEquals(news.get(k).getAsJsonObject().get("name").getAsString(), text(rows.get(2 + k), R.id.title));
        }

        // an order opens the stock's news, a news kind its hot news list
        rows.get(1).performClick();
        // Only the started intent is checked here, because the stock news screen is not brought
        // up.
        assertEquals(StockDetailNewsActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Row 3 is the second news kind, so the hot news title must match news index 1.
        rows.get(3).performClick();
        StockOrderHotNewsActivity hot = next(list, StockOrderHotNewsActivity.class);
        assertEquals(news.get(1).getAsJsonObject().get("name").getAsString(), hot.getTitle().toString());

        // the header goes back to the watch list tab of home
        rows.get(0).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void headerShowsTheWatchListOfTheHomeBehindAndOutlivesIt() throws Exception {
        signInWithOrder();
        // Home is built through a controller, rather than taken from HomeScreens, so the test can
        // drive its lifecycle by hand; settle then waits for its loads.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        StubHost.settle(15000);
        HomeScreens.clickMenu(home.get(), "股票订阅");
        StockOrderListActivity list = next(home.get(), StockOrderListActivity.class);
        // as on a device, the list covers home: home pauses, saves its state and stops
        home.pause().saveInstanceState(new Bundle()).stop();
        rows(list.refreshLayout.getRecyclerView()).get(0).performClick();
        assertTrue(list.isFinishing());
        // Home comes back from the stopped state, and the header click made while it was stopped
        // must have left the watch list tab selected.
        home.restart().resume();
        assertTrue(home.get().findViewById(HomeActivity.HomeTab.SELF_SELECTION.viewId).isSelected());

        // home is destroyed while a list it opened stays
        home.get().findViewById(HomeActivity.HomeTab.START.viewId).performClick();
        HomeScreens.clickMenu(home.get(), "股票订阅");
        list = next(home.get(), StockOrderListActivity.class);
        // Home is destroyed as well this time, so the header click must still finish the list
        // without a live home behind it.
        home.pause().saveInstanceState(new Bundle()).stop().destroy();
        rows(list.refreshLayout.getRecyclerView()).get(0).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void orderingFromADetailReachesTheServerAndTheOpenList() throws Exception {
        String openId = signInWithOrder();
        StockOrderListActivity list = openList();

        // A stock not yet among the orders, so the toolbar action will add it rather than cancel
        // it.
        Stock stock = new Stock();
        stock.market = "sz";
        stock.code = "300404";
        stock.name = "样本科技";
        stock.type = 0;
        StockDetailActivity.launch(list, Collections.singletonList(stock), 0);
        StockDetailActivity detail = next(list, StockDetailActivity.class);
        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.tool_bar);
        // Idling the main looper lets the detail screen build its toolbar menu before the order
        // item is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(toolbar.getMenu().findItem(R.id.order).isVisible());
        // Ordering goes to the server, and the already open list must pick up the new stock
        // without being reopened, growing from one item to two.
        toolbar.getMenu().performIdentifierAction(R.id.order, 0);
        StubHost.settle(15000);
        assertEquals(java.util.Arrays.asList("600101", "300404"), orderedCodes(openId));
        assertEquals(2, list.adapter.getItems().size());
        assertTrue(orderTitles(list).contains("样本科技 300404"));

        // The menu is rebuilt so the order item reflects the stock's new ordered state, whose
        // title is the cancel text.
        detail.supportInvalidateOptionsMenu();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.book_cancel), toolbar.getMenu().findItem(R.id.order).getTitle());
        // The same action now cancels, leaving the server and the open list with just the first
        // order.
        toolbar.getMenu().performIdentifierAction(R.id.order, 0);
        StubHost.settle(15000);
        assertEquals(Collections.singletonList("600101"), orderedCodes(openId));
        assertEquals(Collections.singletonList("示例钢铁 600101"), orderTitles(list));
    }

    @Test
    public void hotNewsListsTheKindsNewsBelowItsAdAndOpensANews() throws Exception {
        signInWithOrder();
        StockOrderListActivity list = openList();
        // Kind 2 is the kind the expected title and the server query below both use.
        StockOrderHotNewsActivity.launch(list, 2);
        StockOrderHotNewsActivity hot = next(list, StockOrderHotNewsActivity.class);

        JsonArray news = ServerProbe.call(server, "sc/stock_order_hot_news", "type", "2")
                .getAsJsonObject("data").getAsJsonArray("list");
        // Row 0 is the ad, so news item i sits at row 1 + i.
        List<View> rows = rows(hot.refreshLayout.getRecyclerView());
        assertEquals("公告", hot.getTitle().toString());
        assertEquals("示例：订阅股票，新闻早知道", text(rows.get(0), R.id.title));
        assertEquals(news.size(), hot.adapter.getItems().size());
        for (int i = 0; i < news.size(); i++) {
            assertEquals(news.get(i).getAsJsonObject().get("title").getAsString(), text(rows.get(1 + i), R.id.title));
        }

        // The first news row opens a web page at that news's link, titled with the kind's name.
        rows.get(1).performClick();
        PortraitWebViewActivity page = next(hot, PortraitWebViewActivity.class);
        assertEquals(news.get(0).getAsJsonObject().get("link").getAsString(), shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals("公告", page.getTitle().toString());
    }

    @Test
    public void anonymousSubscriptionsAskForLoginThenTurnIntoTheList() throws Exception {
        HomeActivity home = HomeScreens.home();
        HomeScreens.clickMenu(home, "股票订阅");
        // Without a sign-in the menu starts the anonymous hot news screen; it is built from that
        // started intent so its lifecycle can be driven later.
        org.robolectric.android.controller.ActivityController<StockOrderHotNewsAnonymousActivity> controller =
                Robolectric.buildActivity(StockOrderHotNewsAnonymousActivity.class, shadowOf(home).getNextStartedActivity())
                        .setup();
        StubHost.settle(15000);
        StockOrderHotNewsAnonymousActivity anonymous = controller.get();

        // The first row carries the source label and the login button checked below.
        View footer = rows(anonymous.refreshLayout.getRecyclerView()).get(0);
        assertEquals("要闻", text(footer, R.id.src_from));
        assertTrue(anonymous.adapter.getItems().size() > 0);
        footer.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(anonymous).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The sign-in happens only on the server side; pausing and resuming makes the anonymous
        // screen notice it, finish itself and start the list.
        StubHost.signIn(server, "13800000001", "123456");
        controller.pause().resume();
        assertTrue(anonymous.isFinishing());
        assertNotNull(next(anonymous, StockOrderListActivity.class));
    }
}

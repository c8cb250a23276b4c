/*
 * Each test starts with a signed-in user and the synced stock list. It saves three watch-list
 * stocks locally in the order 600101, 300404, 601202 and opens the edit screen with that same
 * list, so adapter positions 0 to 2 are those stocks in that order. The tests click row or toolbar
 * views, settle, and then compare the server's and the local watch lists with the expected keys.
 * The clickRow helper idles the main looper on both sides of a click, so rows are laid out before
 * the lookup and the click's follow-up work has run before any check.
 */
package com.quanovel.xgg.selfstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.quanovel.common.data.Stock;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.common.user.UserStore;
import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Editing the watch list: deleting ticked stocks and moving one to the top reach the server and
 * the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class StockListEditActivityTest {

    /**
     * Started fresh in setUp and stopped in tearDown.
     */
    private StubServer server;
    /**
     * The edit screen under test, built in setUp from the host's started intent.
     */
    private StockListEditActivity activity;

    @Before
    public void setUp() throws Exception {
        StockScreens.freshDatabase();
        server = StubHost.startServer();
        StubHost.signIn(server, "13800000001", "123456");
        StockScreens.syncStockList();
        // the watch list as the home page holds it: the server's, saved locally
        List<Stock> stocks = StockDatabase.findStocksByCodes(Arrays.asList("600101", "300404", "601202"));
        // The stocks are re-ordered by code, so the saved and passed order does not depend on the
        // order findStocksByCodes returns them in.
        List<Stock> ordered = Arrays.asList(find(stocks, "600101"), find(stocks, "300404"), find(stocks, "601202"));
        StockDatabase.saveUserStocks(UserStore.getUid(), ordered, false, true);
        Activity host = StockScreens.host();
        // The screen gets the same ordered list that was saved, so its rows match the local
        // database.
        StockListEditActivity.start(host, ordered);
        activity = StockScreens.next(host, StockListEditActivity.class).get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fails with the code when the stock was not found, instead of returning null.
     */
    private static Stock find(List<Stock> stocks, String code) {
        for (Stock s : stocks) {
            if (s.code.equals(code)) return s;
        }
        throw new AssertionError(code);
    }

    private void clickRow(int position, int viewId) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Clicks a child view of the row, such as its select box or its move-to-top button, rather
        // than the row itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletingATickedStockReachesServerAndLocalDatabase() throws Exception {
        // Position 1 is 300404; ticking it and deleting leaves sh_600101 and sh_601202 on both
        // sides.
        clickRow(1, R.id.select);
        activity.findViewById(R.id.delete).performClick();
        StubHost.settle(15000);
        assertEquals(Arrays.asList("sh_600101", "sh_601202"), StockScreens.serverWatchList(server));
        assertEquals(Arrays.asList("sh_600101", "sh_601202"), StockScreens.localWatchList());
    }

    @Test
    public void movedToTopOrderIsUploadedOnDone() throws Exception {
        // Position 2 is 601202; moving it to the top gives 601202, 600101, 300404, and this order
        // must be on both sides once done is pressed.
        clickRow(2, R.id.top);
        activity.findViewById(R.id.done).performClick();
        StubHost.settle(15000);
        assertTrue(activity.isFinishing());
        List<String> order = Arrays.asList("sh_601202", "sh_600101", "sz_300404");
        assertEquals(order, StockScreens.serverWatchList(server));
        assertEquals(order, StockScreens.localWatchList());
    }

    @Test
    public void deletingEveryStockClosesTheScreen() throws Exception {
        // Selecting all and deleting empties the list; the screen must then finish by itself and
        // both lists must be empty.
        activity.findViewById(R.id.select_all).performClick();
        activity.findViewById(R.id.delete).performClick();
        StubHost.settle(15000);
        assertTrue(activity.isFinishing());
        assertTrue(StockScreens.serverWatchList(server).isEmpty());
        assertTrue(StockScreens.localWatchList().isEmpty());
    }
}

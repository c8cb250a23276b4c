/*
 * Runs StockDatabase's two downloads against a local StubServer: first the full stock list, then
 * the watch list of a user signed in through StubHost. Before each test the XggDatabaseHelper
 * singleton is cleared by reflection, so a fresh database is opened. After each test the server is
 * stopped. Results are saved asynchronously, so the test polls for them with await while draining
 * the main looper.
 */
package com.quanovel.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanovel.common.data.Stock;
import com.quanovel.common.user.User;
import com.quanovel.launch.StubHost;
import com.quanovel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The stock cache downloading the stock list and the signed-in user's watch list from the
 * stand-in server, through the app's host setting.
 */
@RunWith(RobolectricTestRunner.class)
public class StockDatabaseServerTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        Field instance = XggDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null, with a null target, drops the helper cached by an
        // earlier test.
        instance.set(null, null);
        server = StubHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, roughly ten seconds, and runs queued main-looper
     * tasks before each check so callbacks posted there can complete.
     */
    private static boolean await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private static List<String> codes(List<Stock> stocks) {
        List<String> codes = new ArrayList<>();
        for (Stock stock : stocks) {
            // Stocks are compared as market_code strings, for example sh_600101.
            codes.add(stock.market + "_" + stock.code);
        }
        return codes;
    }

    @Test
    public void stockListAndWatchListAreDownloaded() throws Exception {
        assertFalse(StockDatabase.ensureStockListFresh());
        // The list is saved in the background after the reply; it is there once a search finds it.
        assertTrue(await(() -> !StockDatabase.searchStocks("600101", 10).isEmpty()));

        User user = StubHost.signIn(server, "13800000001", "123456");
        // Both the freshness check and the count of 3 must hold in the same poll before the watch
        // list is read.
        assertTrue(await(() -> StockDatabase.ensureUserStocksFresh()
                && StockDatabase.getUserStocks(user.authInfo.auth.uid).size() == 3));
        List<String> watched = codes(StockDatabase.getUserStocks(user.authInfo.auth.uid));
        // The order is checked as well as the content, so the watch list must come back in the
        // server's order.
        assertEquals(Arrays.asList("sh_600101", "sz_300404", "sh_601202"), watched);
    }
}

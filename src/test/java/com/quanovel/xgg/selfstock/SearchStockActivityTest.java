/*
 * Each test types into the search input of a screen started from a host activity, lets the
 * filtering settle, and then inspects the result rows. Both tests add a stock through its row. The
 * signed-in test checks that the new stock appears on the server and in the local watch list, and
 * the signed-out test checks that it is saved only locally. The row helper matches a stock code to
 * its position in getResults and reads the view at that position plus one.
 */
package com.quanovel.xgg.selfstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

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
import java.util.Collections;
import java.util.List;

/**
 * Stock search: typing filters the local stock list, rows tell the watch-list stocks apart, and
 * adding one reaches the server and the local watch list.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchStockActivityTest {

    /**
     * Started fresh in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The database helper is reset first, so stocks and watch-list rows from earlier tests are
        // gone.
        StockScreens.freshDatabase();
        server = StubHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View row(SearchStockActivity activity, String code) {
        List<Stock> results = activity.getResults();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < results.size(); i++) {
            // The adapter has one row before the first result, so result i sits at adapter
            // position i + 1; the view holder is found only for a row that has been laid out.
            if (results.get(i).code.equals(code)) return list.findViewHolderForAdapterPosition(i + 1).itemView;
        }
        // Fails with the missing code instead of returning null.
        throw new AssertionError("no row " + code);
    }

    @Test
    public void typedTextFiltersStocksAndAddPutsOneInTheWatchList() throws Exception {
        // This user's watch list on the server ends up as sh_601202 after the add below, so the
        // local list is given 601202 too and its row shows as already added.
        StubHost.signIn(server, "13800000003", "123456");
        // Waits until the stock list is stored locally, for at most 250 settle rounds.
        StockScreens.syncStockList();
        StockDatabase.saveUserStocks(UserStore.getUid(),
                StockDatabase.findStocksByCodes(Collections.singletonList("601202")), false, true);
        Activity host = StockScreens.host();
        SearchStockActivity.start(host);
        SearchStockActivity search = StockScreens.next(host, SearchStockActivity.class).get();

        ((EditText) search.getWindow().getDecorView().findViewById(R.id.input)).setText("样本");
        StubHost.settle(5000);
        for (Stock s : search.getResults()) {
            // The cname is passed as the assertion message, so a failure names the stock that
            // slipped through the filter.
            assertTrue(s.cname, s.cname.contains("样本"));
        }
        assertTrue(row(search, "601202").findViewById(R.id.added).isShown());
        View add = row(search, "300404").findViewById(R.id.add);
        assertTrue(add.isShown());

        // The add button of 300404 is clicked, a stock not yet in the watch list.
        add.performClick();
        StubHost.settle(15000);
        assertTrue(row(search, "300404").findViewById(R.id.added).isShown());
        // The new stock goes to the front of the server list: sz_300404 comes before the existing
        // sh_601202.
        assertEquals(Arrays.asList("sz_300404", "sh_601202"), StockScreens.serverWatchList(server));
        assertTrue(StockScreens.localWatchList().contains("sz_300404"));
    }

    @Test
    public void signedOutAddIsKeptLocally() throws Exception {
        // No one is signed in here, so the add has only the local database to go to.
        StockScreens.syncStockList();
        Activity host = StockScreens.host();
        SearchStockActivity.start(host);
        SearchStockActivity search = StockScreens.next(host, SearchStockActivity.class).get();
        ((EditText) search.getWindow().getDecorView().findViewById(R.id.input)).setText("300404");
        StubHost.settle(5000);
        row(search, "300404").findViewById(R.id.add).performClick();
        StubHost.settle(15000);
        // The local list holds only the new stock, since nothing else was saved for the signed-out
        // user.
        assertEquals(Collections.singletonList("sz_300404"), StockScreens.localWatchList());
    }
}

/*
 * Drives the news stock entry of the home screen's menu against a fresh stub server, and checks
 * the list screen it opens against the server's own reply, fetched separately through ServerProbe.
 * The expected rows are flattened from the reply's date groups in order, so row i of the
 * RecyclerView must match the i-th stock across all groups. Only the first row of each date shows
 * its title bar. The test then clicks a row and that row's analysis button, and reads back the
 * intents the list started.
 */
package com.quanovel.xgg.home;

import static com.quanovel.launch.StubHost.next;
import static com.quanovel.xgg.home.HomeScreens.rows;
import static com.quanovel.xgg.home.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.analysis.StockAnalysisActivity;
import com.quanovel.xgg.login.ServerProbe;
import com.quanovel.xgg.selfstock.detail.StockDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The news stock list from the start page's menu: the server's stocks by date, a date title per group. */
@RunWith(RobolectricTestRunner.class)
public class NewsStockListActivityTest {

    /**
     * Started anew for each test, so the list is built from the server's seeded data only.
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

    @Test
    public void newsStockMenuListsTheServersStocksUnderTheirDates() throws Exception {
        HomeActivity home = HomeScreens.home();
        HomeScreens.clickMenu(home, "新闻股");
        NewsStockListActivity list = next(home, NewsStockListActivity.class);

        // Flattened in the server's order: groups {A: two stocks, B: one stock} give A, A, B, the
        // same order the rows are compared in.
        List<String[]> expected = new ArrayList<>(); // date, code, name
        for (JsonElement group : ServerProbe.call(server, "sc/news_stock_list").getAsJsonObject("data").getAsJsonArray("list")) {
            for (JsonElement stock : group.getAsJsonObject().getAsJsonArray("stocks")) {
                JsonObject s = stock.getAsJsonObject();
                expected.add(new String[]{group.getAsJsonObject().get("date").getAsString(),
                        s.get("code").getAsString(), s.get("name").getAsString()});
            }
        }
        List<View> rows = rows((RecyclerView) list.findViewById(R.id.recycler_view));
        assertEquals(expected.size(), rows.size());
        for (int i = 0; i < rows.size(); i++) {
            String[] e = expected.get(i);
            // The title bar is shown only where the date changes: with dates A, A, B, rows 0 and 2
            // show it and row 1 hides it with GONE. The title text is still set on every row, as
            // the next assertions check.
            boolean firstOfDate = i == 0 || !e[0].equals(expected.get(i - 1)[0]);
            assertEquals("row " + i, firstOfDate ? View.VISIBLE : View.GONE, rows.get(i).findViewById(R.id.title).getVisibility());
            assertEquals(e[0], text(rows.get(i), R.id.title_text));
            assertEquals(e[1], text(rows.get(i), R.id.code));
            assertEquals(e[2], text(rows.get(i), R.id.name));
        }

        // a row opens the detail over the whole list at its position; its analysis button the analysis
        rows.get(2).performClick();
        // getNextStartedActivity removes the intent it returns, so the analysis click below is
        // read as the next started activity, not this one.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Needs at least three stocks in the server's list. The position sent is the flat row
        // index across all dates, not an index within the row's date group.
        assertEquals(2, detail.getIntExtra("POS", -1));
        // The detail receives the stocks of every date, not only those under the clicked row's
        // date.
        assertEquals(expected.size(), detail.getParcelableArrayListExtra("STOCK_LIST").size());
        rows.get(2).findViewById(R.id.analysis).performClick();
        assertEquals(StockAnalysisActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}

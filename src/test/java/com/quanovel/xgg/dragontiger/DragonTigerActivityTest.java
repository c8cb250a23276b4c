/*
 * Checks the dragon-tiger list and detail screens against the stub server. Each test starts from a
 * fresh database and its own stub server, which is stopped afterwards. The test opens the list and
 * expects one row for each security across all of the server's `stock_top_list` rule groups. It
 * then clicks the first row and compares the detail screen with `stock_top_detail` for that row's
 * code and market. Last, it recreates the detail screen to check that the title survives.
 */
package com.quanovel.xgg.dragontiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.selfstock.StockScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The dragon-tiger list from the server, and a row opening its buy and sell seats.
 */
@RunWith(RobolectricTestRunner.class)
public class DragonTigerActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        StockScreens.freshDatabase();
        server = StubHost.startServer();
    }

    @After
    public void tearDown() {
        // Stopped after every test, so the next `setUp` can start a server of its own.
        server.stop();
    }

    @Test
    public void listShowsTheServersSecuritiesAndARowOpensItsSeats() throws Exception {
        Activity host = StockScreens.host();
        DragonTigerItemActivity.start(host);
        DragonTigerItemActivity list = StockScreens.next(host, DragonTigerItemActivity.class).get();

        int expected = 0;
        String firstRule = null;
        // Each element is a rule group with a `title` and its own `list`, and `expected` sums the
        // inner sizes. For example, groups of 3, 0 and 2 securities give 5 rows.
        for (JsonElement type : StockScreens.scData(server, "stock_top_list").getAsJsonArray("list")) {
            int size = type.getAsJsonObject().getAsJsonArray("list").size();
            // `firstRule` changes only while `expected` is still 0 and the group is non-empty, so
            // it ends up as the title of the first non-empty group. With sizes 0 and 3, for
            // example, it takes the second group's title.
            firstRule = expected == 0 && size > 0 ? type.getAsJsonObject().get("title").getAsString() : firstRule;
            expected += size;
        }
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Guards against a pass that proves nothing when the server returns no securities.
        assertTrue(expected > 0);
        assertEquals(expected, rows.getAdapter().getItemCount());
        // The activity's own `stocks` field must hold one entry per row, not only the adapter.
        assertEquals(expected, list.stocks.size());

        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        // the section header names the list's rule
        assertTrue(first.itemView.findViewById(R.id.title).isShown());
        assertEquals(firstRule, ((TextView) first.itemView.findViewById(R.id.title_text)).getText().toString());
        // The code and name are read before the click, so the detail request and the recreated
        // title can be checked against the row that was actually opened.
        String code = ((TextView) first.itemView.findViewById(R.id.code)).getText().toString();
        String name = ((TextView) first.itemView.findViewById(R.id.cname)).getText().toString();
        first.itemView.performClick();
        ActivityController<DragonTigerDetailActivity> detailScreen = StockScreens.next(list, DragonTigerDetailActivity.class);
        DragonTigerDetailActivity detail = detailScreen.get();

        // The market comes from `stocks.get(0)`, the entry behind row 0, so the seats are fetched
        // for the same security the click opened.
        JsonObject seats = StockScreens.scData(server, "stock_top_detail", "code", code,
                "market", list.stocks.get(0).market);
        assertEquals(seats.getAsJsonArray("list").size(), detail.adapter.getItemCount());
        RecyclerView details = (RecyclerView) detail.findViewById(R.id.details_list);
        TextView sumBuy = (TextView) details.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sum_buy);
        // The first seat's `sum_buy` must appear exactly as the server's string, with no
        // reformatting.
        assertEquals(seats.getAsJsonArray("list").get(0).getAsJsonObject().get("sum_buy").getAsString(), sumBuy.getText().toString());

        // turned: the recreated screen still knows its security and shows its name
        detail = detailScreen.recreate().get();
        // The title lives in the action bar's custom view, not in the activity's content.
        TextView title = (TextView) detail.getSupportActionBar().getCustomView().findViewById(R.id.title);
        assertEquals(name, title.getText().toString());
        list.finish();
    }
}

/*
 * Each test starts from a fresh database, a new stub server and a signed-in user. It then has a
 * host activity start the result screen with conditions taken from the server's own pick_fmls
 * data, so the expected stocks and counts come from the same server the screen queries. The checks
 * cover which fragment fills the fragment container, the hit counts written back onto the chosen
 * items, the items kept across recreation, and the reselect button's result.
 */
package com.quanovel.xgg.selectstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.quanovel.launch.StubHost;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.selfstock.StockScreens;
import com.quanovel.xgg.selfstock.detail.StockDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Picking stocks by conditions: the result screen asks the server with the chosen conditions and
 * shows the matching stocks, or only the conditions with their hit counts when nothing matches.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectStockResultActivityTest {

    /**
     * Started fresh in setUp and stopped in tearDown.
     */
    private StubServer server;
    /**
     * A plain app screen that starts the result screen, so its started-activity queue can be read.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The database helper is reset before anything touches the database, so rows written by an
        // earlier test do not carry over.
        StockScreens.freshDatabase();
        server = StubHost.startServer();
        StubHost.signIn(server, "13800000001", "123456");
        host = StockScreens.host();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the result screen for the server's conditions with these ids, as the home page does. */
    private ActivityController<SelectStockResultActivity> pick(String... ids) throws Exception {
        // The server's list of selectable conditions; each entry is a JSON object whose string id
        // is matched below.
        JsonArray fmls = StockScreens.scData(server, "pick_fmls").getAsJsonArray("fml");
        final List<SelectStockItem> items = new ArrayList<>();
        // The outer loop runs over the given ids, so the items keep the order they were passed in:
        // pick("11", "31") gives item 0 id 11 and item 1 id 31. An id with no matching entry adds
        // nothing.
        for (String id : ids) {
            for (JsonElement e : fmls) {
                if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                    items.add(JsonErrorHandler.fromJson(e, SelectStockItem.class));
                }
            }
        }
        // The source returns the same list on every call and a new, default coin.
        SelectStockResultActivity.start(host, new SelectStockResultActivity.ResultSource() {
            @Override
            public Collection<SelectStockItem> getItems() {
                return items;
            }

            @Override
            public SelectStockCoin getCoin() {
                return new SelectStockCoin();
            }
        });
        // Builds the activity the host just started and lets it finish loading before the test
        // reads it.
        return StockScreens.next(host, SelectStockResultActivity.class);
    }

    private static Fragment shown(SelectStockResultActivity activity) {
        // Both kinds of result fragment go into this one container, so the fragment found there
        // shows which case the screen took.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void matchingStocksAreShownAndOpenTheirDetail() throws Exception {
        SelectStockResultActivity activity = pick("12").get();

        // Asks the server directly which stocks match condition 12, to compare against what the
        // screen shows.
        JsonArray expected = StockScreens.scData(server, "pick", "fml_ids", "12").getAsJsonArray("stock");
        // Makes sure condition 12 has matches in the stub data; otherwise this test would go down
        // the no-match path.
        assertTrue(expected.size() > 0);
        Fragment result = shown(activity);
        assertTrue(result instanceof SelectStockResultFragment);
        RecyclerView list = (RecyclerView) result.getView().findViewById(R.id.list);
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        // the server's hit count is copied onto the chosen condition
        assertEquals(expected.size(), activity.items.get(0).cnt);

        // The first row's click must open the detail screen with the whole result list, not just
        // the clicked stock.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.content.Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(expected.size(), detail.getParcelableArrayListExtra("STOCK_LIST").size());
    }

    @Test
    public void withoutMatchesOnlyTheConditionsAreShown() throws Exception {
        // Conditions 11 and 31 together match nothing, yet each keeps its own count: 1 for 11 and
        // 0 for 31.
        SelectStockResultActivity activity = pick("11", "31").get();
        Fragment shown = shown(activity);
        assertTrue(shown instanceof SelectStockResultConditionFragment);
        RecyclerView list = (RecyclerView) shown.getView().findViewById(R.id.list);
        // At least two rows rather than exactly two, so the list may also hold rows other than the
        // two conditions.
        assertTrue(list.getAdapter().getItemCount() >= 2);
        assertEquals(Arrays.asList(1, 0), Arrays.asList(activity.items.get(0).cnt, activity.items.get(1).cnt));
    }

    @Test
    public void recreatedScreenKeepsItsConditions() throws Exception {
        ActivityController<SelectStockResultActivity> controller = pick("11", "31");
        // Destroys and rebuilds the activity through its saved state; the item ids and their order
        // must survive this.
        controller.recreate();
        // Lets the rebuilt screen finish loading before its items and fragment are checked.
        StubHost.settle(15000);
        SelectStockResultActivity activity = controller.get();
        assertEquals(2, activity.items.size());
        assertEquals("11", activity.items.get(0).id);
        assertEquals("31", activity.items.get(1).id);
        assertTrue(shown(activity) instanceof SelectStockResultConditionFragment);
    }

    @Test
    public void reselectReturnsOkAndCloses() throws Exception {
        SelectStockResultActivity activity = pick("12").get();
        // The activity's default result before the click, so the RESULT_OK seen afterwards can
        // only come from the reselect button.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        activity.findViewById(R.id.reselect_stock).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}

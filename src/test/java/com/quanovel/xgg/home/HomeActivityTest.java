/*
 * Drives the launcher screen against the stub server, with a fresh server for each test. `launch`
 * checks that the manifest's launcher is `HomeActivity`, then builds it through its full lifecycle
 * and lets its start-up requests settle. `serverData` reads the same anonymous endpoints over
 * plain HTTP, so the tests compare the screen with live stub data. `shownFragment` asserts that a
 * tab's fragment is present and visible and that only that tab's button is selected. The tests
 * cover the start page contents, each tab, a stock added from search, the login gate of MINE and
 * the timing of the double back press.
 */
package com.quanovel.xgg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.friend.FriendsTest;
import com.quanovel.xgg.login.LoginActivity;
import com.quanovel.xgg.selfstock.SearchStockActivity;
import com.quanovel.xgg.selfstock.StockScreens;
import com.quanovel.xgg.user.UserDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The launcher screen against the stub server: its tabs, the login gate of MINE and the
 * double back press.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HomeActivity launch() throws Exception {
        // Fails unless the manifest's launcher activity is `HomeActivity`, so the tests run
        // against what the app really opens first.
        Class<? extends Activity> launcher = StubHost.launcherActivity(RuntimeEnvironment.getApplication());
        assertEquals(HomeActivity.class, launcher);
        // `setup` runs create, start, resume and visible, and the settle then lets the start
        // page's requests finish before any assertion.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StubHost.settle(15000);
        return activity;
    }

    /** What the stub server answers for an anonymous call. */
    private JsonObject serverData(String api) throws Exception {
        // A direct GET to `/sc/<api>` on the local stub port, sent with no sign-in.
        // `getInputStream` throws if the server answers with an error status, which fails the
        // test.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + server.port() + "/sc/" + api).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // The body is parsed as UTF-8 JSON, and only its `data` member is returned.
            JsonObject reply = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return reply.getAsJsonObject("data");
        } finally {
            // Disconnects in `finally`, so the connection is released even when parsing throws.
            connection.disconnect();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Fragment shownFragment(HomeActivity activity, HomeActivity.HomeTab tab) {
        // Tab fragments are tagged with their fragment class's name, which is how the tab's
        // fragment is found here.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tab.fragmentClass.getName());
        assertNotNull(tab + " has no fragment", fragment);
        assertTrue(tab + " is not attached", fragment.isAdded() && !fragment.isDetached());
        assertNotNull(tab + " has no view", fragment.getView());
        assertTrue(tab + " view is not shown", fragment.getView().isShown());
        for (HomeActivity.HomeTab other : HomeActivity.HomeTab.values()) {
            // Every tab's button must be selected exactly when it is the tab being checked; on
            // PLOY, for example, only the ploy button may be selected.
            assertEquals(other.viewId + " selection", other == tab, activity.findViewById(other.viewId).isSelected());
        }
        return fragment;
    }

    @Test
    public void launcherOpensOnStartTabWithTheServersData() throws Exception {
        HomeActivity activity = launch();
        View page = shownFragment(activity, HomeActivity.HomeTab.START).getView();
        JsonObject data = serverData("app_index_data");

        // my stocks: one row per stock, in the server's order of types
        JsonArray myStocks = data.getAsJsonArray("my_stock");
        Set<String> names = new HashSet<>();
        for (JsonElement stock : myStocks) {
            JsonObject s = stock.getAsJsonObject();
            for (String key : new String[]{"cname", "name"}) {
                // Both `cname` and `name` are collected, skipping keys that are absent or JSON
                // null, since a row may show either.
                if (s.has(key) && !s.get(key).isJsonNull()) {
                    names.add(s.get(key).getAsString());
                }
            }
        }
        ViewGroup myStockLayout = (ViewGroup) page.findViewById(R.id.my_stock_layout);
        assertEquals(myStocks.size(), myStockLayout.getChildCount());
        for (int i = 0; i < myStockLayout.getChildCount(); i++) {
            // Each row's name only has to be one of the collected names, so this loop checks
            // membership, not position.
            assertTrue(names.contains(text(myStockLayout.getChildAt(i), R.id.name)));
        }

        // index menu: the server's entries in its order
        JsonArray menu = data.getAsJsonArray("index_menu");
        ViewGroup menuLayout = (ViewGroup) page.findViewById(R.id.index_menu_layout);
        assertEquals(menu.size(), menuLayout.getChildCount());
        for (int i = 0; i < menu.size(); i++) {
            assertEquals(menu.get(i).getAsJsonObject().get("title").getAsString(),
                    text(menuLayout.getChildAt(i), R.id.title));
        }

        // news flash: the ticker shows one of the server's headlines, the hot topic its first
        List<String> headlines = new ArrayList<>();
        for (JsonElement news : data.getAsJsonArray("express")) {
            headlines.add(news.getAsJsonObject().get("title").getAsString());
        }
        TextSwitcher express = (TextSwitcher) page.findViewById(R.id.express);
        boolean headlineShown = false;
        // All children of the switcher are searched, so the headline may be on either the shown or
        // the pending view. `contains` also allows extra text around it.
        for (int i = 0; i < express.getChildCount(); i++) {
            String shown = ((TextView) express.getChildAt(i)).getText().toString();
            for (String headline : headlines) {
                headlineShown |= shown.contains(headline);
            }
        }
        assertTrue(headlineShown);
        assertEquals(data.getAsJsonObject("hot").get("title").getAsString(), text(page, R.id.hot));

        // plans: one row per plan with its title
        JsonArray plans = data.getAsJsonObject("plan_stock").getAsJsonArray("list");
        ViewGroup planLayout = (ViewGroup) page.findViewById(R.id.plan_stock_layout);
        // Guards against an empty plan list, which would make the row-count check prove nothing.
        assertTrue(plans.size() > 0);
        assertEquals(plans.size(), planLayout.getChildCount());
        assertEquals(plans.get(0).getAsJsonObject().get("title").getAsString(),
                text(planLayout.getChildAt(0), R.id.title));

        // a popular user's row opens their profile, signed out as well
        JsonObject user = data.getAsJsonObject("user").getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonObject("user_info");
        ((ViewGroup) page.findViewById(R.id.user_layout)).getChildAt(0).performClick();
        UserDetailActivity profile = StubHost.next(activity, UserDetailActivity.class);
        View shown = profile.getWindow().getDecorView();
        assertEquals(user.get("nickname").getAsString(), text(shown, R.id.nick));
        // Pop and coins are compared through the app's own format strings filled with the server's
        // values.
        assertEquals(profile.getString(R.string.user_pop, user.get("pop").getAsString()), text(shown, R.id.pop));
        assertEquals(profile.getString(R.string.niubi_remain, user.get("market_coin").getAsString()), text(shown, R.id.coin));
    }

    @Test
    public void eachTabOpensWithItsContent() throws Exception {
        HomeActivity activity = launch();

        activity.findViewById(R.id.select_stock).performClick();
        StubHost.settle(15000);
        View selectStock = shownFragment(activity, HomeActivity.HomeTab.SELECT_STOCK).getView();
        // For example, three top-level formulas give `masters` 4: the three plus the quick-use
        // root.
        int masters = 1; // the quick-use root
        for (JsonElement fml : serverData("pick_fmls").getAsJsonArray("fml")) {
            // Only formulas whose `parent_id` is "0" are top level; the others are children and
            // get no row in the master list.
            if ("0".equals(fml.getAsJsonObject().get("parent_id").getAsString())) {
                masters++;
            }
        }
        assertTrue(masters > 1);
        assertEquals(masters, ((RecyclerView) selectStock.findViewById(R.id.master_list)).getAdapter().getItemCount());

        activity.findViewById(R.id.ploy).performClick();
        StubHost.settle(15000);
        View ploy = shownFragment(activity, HomeActivity.HomeTab.PLOY).getView();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) ploy.findViewById(R.id.viewpager);
        assertEquals(HomePloyFragment.PloyTab.values().length, pager.getAdapter().getCount());
        // The ploy pager must open on the `fine` tab.
        assertEquals(HomePloyFragment.PloyTab.fine.ordinal(), pager.getCurrentItem());

        // Clears earlier started activities, so the null check below sees only what the watch tab
        // itself starts.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.self_selection).performClick();
        StubHost.settle(15000);
        View self = shownFragment(activity, HomeActivity.HomeTab.SELF_SELECTION).getView();
        // nobody signed in and nothing stored: the empty watch list with its sign-in layer
        assertTrue(self.findViewById(R.id.not_added_hint).isShown());
        assertTrue(self.findViewById(R.id.sign_layer).isShown());
        // the tab registers the pay screen; it does not open it
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.start).performClick();
        StubHost.settle(15000);
        shownFragment(activity, HomeActivity.HomeTab.START);
    }

    @Test
    public void aStockAddedWhileTheWatchListIsOpenShowsTheServersPrice() throws Exception {
        StubHost.signIn(server, "13800000003", "123456");
        // Signing in and syncing before launch lets the watch tab start out with the server's
        // stock list.
        StockScreens.syncStockList();
        HomeActivity activity = launch();
        activity.findViewById(R.id.self_selection).performClick();
        StubHost.settle(15000);
        SelfSelectionFragment self = (SelfSelectionFragment) shownFragment(activity, HomeActivity.HomeTab.SELF_SELECTION);

        // the tab's search opens the search screen, where 600101 goes into the watch list
        self.getView().findViewById(R.id.search).performClick();
        ActivityController<SearchStockActivity> searchScreen = StockScreens.next(activity, SearchStockActivity.class);
        SearchStockActivity search = searchScreen.get();
        ((EditText) search.getWindow().getDecorView().findViewById(R.id.input)).setText("600101");
        StubHost.settle(5000);
        ((RecyclerView) search.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.add).performClick();
        StubHost.settle(15000);
        // back to the tab
        search.onBackPressed();
        // The controller runs pause, stop and destroy itself, because finishing alone does not
        // move a Robolectric activity through them.
        searchScreen.pause().stop().destroy();
        StubHost.settle(15000);

        // the tab's own price request fills the new row; no pull-to-refresh
        String price = StockScreens.scData(server, "stock_now_data", "code", "sh_600101")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("price").getAsString();
        // The row must show the code exactly as "600101".
        View row = FriendsTest.row(self.refreshLayout.getRecyclerView(), R.id.code, "600101");
        assertNotNull(row);
        assertEquals(price, text(row, R.id.price));
    }

    @Test
    public void mineTabGoesThroughLoginWhenNobodyIsSignedIn() throws Exception {
        HomeActivity activity = launch();

        activity.findViewById(R.id.mine).performClick();
        // Clicking MINE while signed out starts the login screen for a result instead of switching
        // tabs. Its fragment is never created, and START stays shown.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()));
        shownFragment(activity, HomeActivity.HomeTab.START);

        // sign in on the login screen against the stub server
        ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class, login.intent).setup();
        StubHost.settle(15000);
        LoginActivity loginActivity = loginController.get();
        ((EditText) loginActivity.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) loginActivity.findViewById(R.id.password)).setText("123456");
        loginActivity.findViewById(R.id.sign_in_button).performClick();
        StubHost.settle(15000);
        // signed in: the login screen has its result (a new-user gift may still be showing)
        assertTrue(com.quanovel.common.user.UserStore.isLoggedIn());
        ShadowActivity shadowLogin = shadowOf(loginActivity);
        assertEquals(Activity.RESULT_OK, shadowLogin.getResultCode());

        // Hands the login result back to the home screen, as the system would when login finishes.
        shadowOf(activity).receiveResult(login.intent, shadowLogin.getResultCode(), shadowLogin.getResultIntent());
        StubHost.settle(15000);
        View mine = shownFragment(activity, HomeActivity.HomeTab.MINE).getView();
        // "示例牛人甲" is the nickname of the 13800000001 account signed in above.
        assertEquals("示例牛人甲", text(mine, R.id.name));
    }

    @Test
    public void twoBackPressesWithinThreeSecondsCloseTheApp() throws Exception {
        HomeActivity activity = launch();

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A second press 2900 ms after the first falls inside the window and finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPressesFurtherApartThanThreeSecondsDoNotCloseTheApp() throws Exception {
        HomeActivity activity = launch();

        activity.onBackPressed();
        // After 3000 ms the first press no longer counts. The second press then acts as a new
        // first press, and the third press, right after it, finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(3000, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

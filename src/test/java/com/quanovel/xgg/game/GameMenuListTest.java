/*
 * Opens the game hall from the start page's "小游戏" menu entry and compares it with the server's
 * `sc/game_menu` list. Row 0 of the hall is the banner and game `i` sits at row `1 + i`. The test
 * checks each game's title, description, status and group header. It then clicks the first two
 * play buttons and checks which web view screen opens and what URL it loads.
 */
package com.quanovel.xgg.game;

import static com.quanovel.launch.StubHost.next;
import static com.quanovel.xgg.home.HomeScreens.rows;
import static com.quanovel.xgg.home.HomeScreens.text;
import static com.quanovel.xgg.home.HomeScreens.webView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanovel.common.LandscapeWebViewActivity;
import com.quanovel.common.PortraitWebViewActivity;
import com.quanovel.launch.StubHost;
import com.quanovel.search.R;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.home.HomeActivity;
import com.quanovel.xgg.home.HomeScreens;
import com.quanovel.xgg.login.ServerProbe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The game hall from the start page's menu: the server's games below the plan ads, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class GameMenuListTest {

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
    public void gameHallListsTheServersGamesAndOpensEachInItsOrientation() throws Exception {
        HomeActivity home = HomeScreens.home();
        HomeScreens.clickMenu(home, "小游戏");
        GameMenuListActivity games = next(home, GameMenuListActivity.class);

        // The expected games are fetched straight from the server, so the test follows whatever
        // the stub data holds.
        JsonArray served = ServerProbe.call(server, "sc/game_menu").getAsJsonObject("data").getAsJsonArray("list");
        // `rows` lays the list out 12000 pixels tall, so every row has a view; row 0 is the
        // banner.
        List<View> rows = rows(games.refreshLayout.getRecyclerView());
        // the banner holds the one plan ad
        assertEquals(1, ((ViewPager) rows.get(0).findViewById(R.id.viewpager)).getAdapter().getCount());
        // The adapter's items hold only the games, not the banner, so their count equals the
        // server's.
        assertEquals(served.size(), games.adapter.getItems().size());
        for (int i = 0; i < served.size(); i++) {
            JsonObject game = served.get(i).getAsJsonObject();
            View row = rows.get(1 + i);
            assertEquals(game.get("title").getAsString(), text(row, R.id.title));
            assertEquals(game.get("desc").getAsString(), text(row, R.id.desc));
            assertEquals(game.get("status").getAsString(), text(row, R.id.status));
            // Only the first game shows the group title; every later row hides it with `GONE`.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.group_title).getVisibility());
        }
        // Only the first game's status background colour is checked.
        assertEquals(Color.parseColor("#e3340e"),
                ((ColorDrawable) rows.get(1).findViewById(R.id.status).getBackground()).getColor());

        // is_long 0: portrait page; is_long 1: landscape page
        rows.get(1).findViewById(R.id.play_button).performClick();
        PortraitWebViewActivity portrait = next(games, PortraitWebViewActivity.class);
        // The portrait screen must load the first game's URL unchanged. This relies on the stub
        // data listing an `is_long` 0 game first and an `is_long` 1 game second.
        assertEquals(served.get(0).getAsJsonObject().get("url").getAsString(), shadowOf(webView(portrait)).getLastLoadedUrl());
        rows.get(2).findViewById(R.id.play_button).performClick();
        LandscapeWebViewActivity landscape = next(games, LandscapeWebViewActivity.class);
        assertEquals(served.get(1).getAsJsonObject().get("url").getAsString(), shadowOf(webView(landscape)).getLastLoadedUrl());
    }
}

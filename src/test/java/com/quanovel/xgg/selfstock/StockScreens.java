package com.quanovel.xgg.selfstock;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanovel.common.data.Stock;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.common.db.XggDatabaseHelper;
import com.quanovel.common.user.UserStore;
import com.quanovel.launch.StubHost;
import com.quanovel.stubserver.StubServer;
import com.quanovel.xgg.user.SystemAboutUsActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the stock-side tests share: a fresh local database, a host screen that starts the screen
 * under test the way the app does, and the stub server's state read over plain HTTP.
 */
public final class StockScreens {

    private StockScreens() {
    }

    /** A new database for this test's application (the helper is a process-wide singleton). */
    public static void freshDatabase() throws Exception {
        // The static "instance" field is cleared by reflection, so the next database use creates a
        // helper for the current application.
        Field instance = XggDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Downloads the stock list from the server as the app does and waits until it is stored. */
    public static void syncStockList() throws Exception {
        // This polls up to 250 times 100 ms, about 25 s, using 600101 as the sign that the list is
        // stored. A timeout does not fail here; later lookups for the stock will fail instead.
        for (int i = 0; i < 250 && StockDatabase.findStocksByCodes(Collections.singletonList("600101")).isEmpty(); i++) {
            StubHost.settle(100);
        }
    }

    /** An app screen that other screens are started from. */
    public static Activity host() {
        return Robolectric.buildActivity(SystemAboutUsActivity.class).setup().get();
    }

    /** Builds the activity the host started last (as the system would) and lets it load. */
    public static <T extends Activity> ActivityController<T> next(Activity host, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each call of next() needs its
        // own start.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        // The activity is built from the recorded intent, so it gets the same extras the app
        // passed.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        StubHost.settle(15000);
        return controller;
    }

    public static Stock stock(String market, String code, String name, int type) {
        Stock stock = new Stock();
        stock.market = market;
        stock.code = code;
        stock.cname = name;
        stock.name = name;
        stock.type = type;
        return stock;
    }

    /** The "data" of an SC call, as the signed-in user (if any). */
    public static JsonObject scData(StubServer server, String api, String... keyValues) throws Exception {
        StringBuilder query = new StringBuilder();
        if (UserStore.loadUser() != null) {
            query.append("open_id=").append(UserStore.loadUser().authInfo.open_id);
        }
        // keyValues are read as key, value pairs, so an odd count throws. Only the values are
        // URL-encoded.
        for (int i = 0; i < keyValues.length; i += 2) {
            query.append('&').append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // The stub server is read directly over HTTP, bypassing the app's own client.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + server.port() + "/sc/" + api + "?" + query).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        } finally {
            connection.disconnect();
        }
    }

    /** The signed-in user's watch list on the server, as "market_code" keys in its order. */
    public static List<String> serverWatchList(StubServer server) throws Exception {
        List<String> keys = new ArrayList<>();
        for (JsonElement e : scData(server, "optional_stock_list").getAsJsonArray("stock")) {
            JsonObject s = e.getAsJsonObject();
            // Keys look like "sh_600101", matching the form compared against localWatchList().
            keys.add(s.get("market").getAsString() + "_" + s.get("code").getAsString());
        }
        return keys;
    }

    /** The watch list in the local database for the signed-in user. */
    public static List<String> localWatchList() {
        List<String> keys = new ArrayList<>();
        for (Stock stock : StockDatabase.getUserStocks(UserStore.getUid())) {
            // This relies on Stock.toString() giving the same "market_code" form as
            // serverWatchList, since tests compare both to the same values.
            keys.add(stock.toString());
        }
        return keys;
    }
}

package com.quanovel.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanovel.common.data.Stock;
import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.library.test.HostConfig;
import com.quanovel.library.test.HostConfigStore;
import com.quanovel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
        instance.set(null, null);
        server = StubServer.start(0, Paths.get(StubServer.DEFAULT_DATA));
        HostConfig config = new HostConfig();
        config.host = StubServer.HOST_PATTERN;
        config.ip = "127.0.0.1";
        config.port = String.valueOf(server.port());
        HostConfigStore.saveConfigs(Collections.singletonList(config));
        HostConfigStore.setConfigEnabled(true);
    }

    @After
    public void stopServer() {
        // UserStore keeps its preferences across tests: sign out again.
        UserStore.saveUser(null);
        server.stop();
    }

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

    private User signIn(String mobile, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection)
                new URL("http://127.0.0.1:" + server.port() + "/uc/authorization").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("mobile=" + mobile + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        User user = new User();
        user.authInfo = JsonErrorHandler.fromJson(reply.get("data"), User.AuthInfo.class);
        return user;
    }

    private static List<String> codes(List<Stock> stocks) {
        List<String> codes = new ArrayList<>();
        for (Stock stock : stocks) {
            codes.add(stock.market + "_" + stock.code);
        }
        return codes;
    }

    @Test
    public void stockListAndWatchListAreDownloaded() throws Exception {
        assertFalse(StockDatabase.ensureStockListFresh());
        // The list is saved in the background after the reply; it is there once a search finds it.
        assertTrue(await(() -> !StockDatabase.searchStocks("600101", 10).isEmpty()));

        User user = signIn("13800000001", "123456");
        UserStore.saveUser(user);
        assertTrue(await(() -> StockDatabase.ensureUserStocksFresh()
                && StockDatabase.getUserStocks(user.authInfo.auth.uid).size() == 3));
        List<String> watched = codes(StockDatabase.getUserStocks(user.authInfo.auth.uid));
        assertEquals(Arrays.asList("sh_600101", "sz_300404", "sh_601202"), watched);
    }
}

/*
 * Sends requests through RequestManager to an in-process JDK HttpServer on a loopback port, which
 * HostConfigStore maps the app's host names onto. Each test first sets the status and body that
 * the handler will reply with. It then fires one request with a callback and pumps the Robolectric
 * main looper until that callback marks itself done. The handler records the method, URI and body
 * of the last request, so a test can check how its parameters were encoded. The three callback
 * classes differ only in result type and in what they keep. Each declares its own done flag, which
 * await reads by reflection.
 */
package com.quanovel.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanovel.library.RequestManager;
import com.quanovel.library.json.JsonInterface;
import com.quanovel.library.test.HostConfig;
import com.quanovel.library.test.HostConfigStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Requests sent through RequestManager to a loopback server that HostConfigStore points the app's
 * host at.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /**
     * This is the shape the object test's data field is parsed into; its public fields match the
     * JSON keys name and count.
     */
    public static class Item implements JsonInterface {
        public String name;
        public int count;
    }

    /**
     * onSuccess is left empty because these tests observe only onParsed and onFailure; either of
     * those sets done.
     */
    static class ItemCallback extends HttpCallback<Item> {
        Item success;
        boolean done;

        @Override
        public void onParsed(Item result) {
            success = result;
            done = true;
        }

        @Override
        public void onSuccess(Item result) {
        }

        @Override
        public void onFailure(int errno, String msg, Throwable error) {
            done = true;
        }
    }

    /**
     * Same as ItemCallback but typed as a list. The list test's reply puts the items under
     * data.list, and this callback receives them as a List<Item>.
     */
    static class ItemListCallback extends HttpCallback<List<Item>> {
        List<Item> success;
        boolean done;

        @Override
        public void onParsed(List<Item> result) {
            success = result;
            done = true;
        }

        @Override
        public void onSuccess(List<Item> result) {
        }

        @Override
        public void onFailure(int errno, String msg, Throwable error) {
            done = true;
        }
    }

    static class FailureCallback extends HttpCallback<Item> {
        boolean done;
        boolean succeeded;
        /**
         * Starts at -1 so that a test can tell an errno of 0 passed to onFailure apart from no
         * call at all.
         */
        int errno = -1;
        String msg;
        Throwable error;

        @Override
        public void onParsed(Item result) {
            succeeded = true;
            done = true;
        }

        @Override
        public void onSuccess(Item result) {
        }

        @Override
        public void onFailure(int errno, String msg, Throwable error) {
            this.errno = errno;
            this.msg = msg;
            this.error = error;
            done = true;
        }
    }

    private HttpServer server;
    /**
     * The handler reads status and reply on the server thread when a request arrives, so each test
     * sets them before execute. status stays 200 unless a test changes it.
     */
    private int status = 200;
    private String reply;
    /**
     * AtomicReference, because the handler writes this on the server's thread while the test reads
     * it on its own thread.
     */
    private final AtomicReference<String> lastRequest = new AtomicReference<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; the real port is read back below for the host
        // config.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastRequest.set(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                        + " " + read(exchange.getRequestBody()));
                // reply must be set before any request, or getBytes is called on null. The exact
                // byte count is then sent as the content length.
                byte[] body = reply.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();

        HostConfig config = new HostConfig();
        // This single wildcard entry sends both the sc and uc hosts used by the tests to this
        // loopback server.
        config.host = "*.app-host.example";
        config.ip = "127.0.0.1";
        config.port = String.valueOf(server.getAddress().getPort());
        HostConfigStore.saveConfigs(Collections.singletonList(config));
        HostConfigStore.setConfigEnabled(true);
    }

    @After
    public void stopServer() {
        // stop(0) closes the server at once, without waiting for open exchanges, before the next
        // test creates its own.
        server.stop(0);
    }

    @Test
    public void objectReplyReachesOnParsedAsObject() throws Exception {
        reply = "{\"code\":200,\"info\":\"\",\"data\":{\"name\":\"平安银行\",\"count\":3}}";
        Map<String, String> params = new HashMap<>();
        // A method entry of GET puts the parameters into the query string, which the last
        // assertion checks. That assertion also shows an empty body after the final space.
        params.put("method", "GET");
        params.put("code", "000001");
        ItemCallback callback = new ItemCallback();

        new RequestManager().execute("http://sc.app-host.example/sc/stock_info", params, callback);
        await(callback);

        assertNotNull(callback.success);
        assertEquals("平安银行", callback.success.name);
        assertEquals(3, callback.success.count);
        assertEquals("GET /sc/stock_info?code=000001 ", lastRequest.get());
    }

    @Test
    public void listReplyReachesOnParsedAsItems() throws Exception {
        reply = "{\"code\":200,\"data\":{\"list\":[{\"name\":\"a\",\"count\":1},{\"name\":\"b\",\"count\":2}]}}";
        Map<String, String> params = new HashMap<>();
        params.put("page", "0");
        ItemListCallback callback = new ItemListCallback();

        new RequestManager().execute("http://uc.app-host.example/uc/friends", params, callback);
        await(callback);

        assertNotNull(callback.success);
        assertEquals(2, callback.success.size());
        assertEquals("b", callback.success.get(1).name);
        assertEquals(2, callback.success.get(1).count);
        // No "method" entry: a form POST.
        assertEquals("POST /uc/friends page=0", lastRequest.get());
    }

    @Test
    public void errorCodeReachesOnFailureWithInfo() throws Exception {
        // The status is still 200, but the body carries an error code. The code and info reach
        // onFailure with no Throwable.
        reply = "{\"code\":401,\"info\":\"请先登录\"}";
        FailureCallback callback = new FailureCallback();

        new RequestManager().execute("http://uc.app-host.example/uc/account", new HashMap<String, String>(), callback);
        await(callback);

        assertEquals(401, callback.errno);
        assertEquals("请先登录", callback.msg);
        assertNull(callback.error);
        assertTrue(!callback.succeeded);
    }

    @Test
    public void serverErrorStatusReachesOnFailureAsServerException() throws Exception {
        // A 503 status with a body that is not JSON. onFailure receives errno 0 and a
        // ServerException as the error.
        status = 503;
        reply = "busy";
        FailureCallback callback = new FailureCallback();

        new RequestManager().execute("http://sc.app-host.example/sc/pick", new HashMap<String, String>(), callback);
        await(callback);

        assertEquals(0, callback.errno);
        assertTrue(callback.error instanceof ServerException);
    }

    /**
     * Polls instead of blocking, because callbacks are delivered through the main looper, which
     * runs only when idle() is called from this thread. After ten seconds it stops and fails with
     * "no callback".
     */
    private static void await(Object callback) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!isDone(callback) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", isDone(callback));
    }

    private static boolean isDone(Object callback) throws Exception {
        // Reflection lets one helper read the done flag of any callback class. getDeclaredField
        // finds only fields declared by the class itself, so each callback must declare its own
        // done.
        return callback.getClass().getDeclaredField("done").getBoolean(callback);
    }

    /**
     * Reads the body in 1 KB chunks until end of stream and decodes it as UTF-8. A GET yields an
     * empty string, which is why the recorded line ends in a space.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString("UTF-8");
    }
}

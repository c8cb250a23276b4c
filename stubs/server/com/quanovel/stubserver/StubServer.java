/*
 * Stand-in for the app's own backend, the two servers the code calls SC (stock server) and UC (user
 * center) through com.quanovel.common.ApiParams, for running and testing the app on this machine.
 * Plain JDK HTTP server on the loopback interface. Protocol (as the app's code reads it):
 *   POST|GET /sc/<name> or /uc/<name>, form parameters (query and/or urlencoded body), the "method"
 *   parameter naming the verb when present; answer {"code":200,"info":...,"data":...,"data_1":...}.
 *   /img/... answers plain placeholder PNGs, /sc/web/... plain pages (news, help, games...).
 * Start: java ... com.quanovel.stubserver.StubServer [port] [data file]
 * (data file default: stubs/server/market-data.json, or -Dstubserver.data=...).
 */
package com.quanovel.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    /** The app's hosts (ApiParams) that HostConfigStore must send here. */
    public static final String HOST_PATTERN = "*.app-host.example";

    public static final String DEFAULT_DATA = "stubs/server/market-data.json";

    /** A failed call: answered as {"code":code,"info":info}. */
    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    /** A successful answer with more than data. */
    static class Reply {
        final Object data, data1;
        final String info;

        Reply(Object data, Object data1, String info) {
            this.data = data;
            this.data1 = data1;
            this.info = info;
        }
    }

    /** One API call. */
    static class Call {
        String server, name, method, host;
        Map<String, String> params = new LinkedHashMap<>();
        Store.User user;

        String param(String key) {
            return params.get(key);
        }

        String require(String key) throws ApiError {
            String v = params.get(key);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiError(400, "缺少参数 " + key);
            }
            return v.trim();
        }

        int intParam(String key, int def) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        Store.User requireUser() throws ApiError {
            if (user == null) {
                throw new ApiError(401, "请先登录");
            }
            return user;
        }

        /** Address of a placeholder image on this server, under the host the app called. */
        String image(String path) {
            return "http://" + host + "/img/" + path;
        }

        String web(String path) {
            return "http://" + host + "/sc/web/" + path;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Store store;
    final Api api;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private StubServer(Market market, int port) throws IOException {
        store = new Store(market);
        api = new Api(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Starts a server on the loopback interface; port 0 takes a free port. */
    public static StubServer start(int port, Path dataFile) throws IOException {
        StubServer server = new StubServer(Market.load(dataFile), port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last verify code sent to a phone (what the console shows), or null. */
    public String verifyCode(String mobile) {
        synchronized (store) {
            return store.verifyCodes.get(mobile);
        }
    }

    /** The feedback received so far, each "uid contact: text" ("-" for a guest). */
    public java.util.List<String> feedback() {
        synchronized (store) {
            return new java.util.ArrayList<>(store.feedback);
        }
    }

    /** The push token the app last sent for a phone's user (app_token_update), or null. */
    public String pushToken(String mobile) {
        synchronized (store) {
            Store.User u = store.byMobile.get(mobile);
            return u == null ? null : u.pushToken;
        }
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : System.getProperty("stubserver.data", DEFAULT_DATA);
        StubServer server = start(port, Paths.get(data));
        System.out.println("[stub-server] SC/UC stand-in on http://127.0.0.1:" + server.port()
                + " with data " + data + " (market day " + server.store.market.today() + ")");
        System.out.println("[stub-server] point the app at it: HostConfigStore.saveConfigs with "
                + "[{\"host\":\"" + HOST_PATTERN + "\",\"ip\":\"127.0.0.1\",\"port\":\"" + server.port()
                + "\",\"enable\":true}] and HostConfigStore.setConfigEnabled(true)"
                + " (on a device: adb reverse tcp:" + server.port() + " tcp:" + server.port() + ")");
        System.out.println("[stub-server] sample users (password 123456): "
                + String.join(", ", server.store.byMobile.keySet()));
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(readBody(ex.getRequestBody()), params);
            if (path.startsWith("img/")) {
                sendImage(ex, path, params);
                return;
            }
            Call call = new Call();
            call.params = params;
            call.host = ex.getRequestHeaders().getFirst("Host");
            if (call.host == null) {
                call.host = "127.0.0.1:" + port();
            }
            int slash = path.indexOf('/');
            String first = slash < 0 ? path : path.substring(0, slash);
            if ((first.equals("sc") || first.equals("uc")) && slash > 0) {
                call.server = first;
                call.name = decode(path.substring(slash + 1));
            } else {
                call.name = decode(path);
            }
            String method = params.remove("method");
            call.method = (method != null ? method : ex.getRequestMethod()).toUpperCase(Locale.ROOT);
            if (call.name.startsWith("web/")) {
                sendPage(ex, call);
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", dispatch(call).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Runs one call and returns the envelope. */
    String dispatch(Call call) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        synchronized (store) {
            call.user = store.session(call.param("open_id"));
            try {
                Object result = api.handle(call);
                envelope.put("code", 200);
                if (result instanceof Reply) {
                    Reply r = (Reply) result;
                    envelope.put("info", r.info == null ? "" : r.info);
                    envelope.put("data", r.data);
                    envelope.put("data_1", r.data1);
                } else {
                    envelope.put("info", "");
                    envelope.put("data", result);
                }
            } catch (ApiError e) {
                envelope.put("code", e.code);
                envelope.put("info", e.getMessage());
            }
        }
        System.out.println("[stub-server] " + call.method + " " + (call.server == null ? "" : call.server + "/")
                + call.name + " " + call.params.keySet() + (call.user == null ? "" : " uid=" + call.user.uid)
                + " -> " + envelope.get("code"));
        return gson.toJson(envelope);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A solid placeholder PNG; colour from the path, size from w/h (default 128). */
    private void sendImage(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        int w = size(params.get("w")), h = size(params.get("h"));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        float hue = (path.hashCode() & 0xffff) / 65536f;
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private static int size(String s) {
        try {
            return Math.max(1, Math.min(1024, Integer.parseInt(s)));
        } catch (RuntimeException e) {
            return 128;
        }
    }

    /** The few plain pages the data links to (news, help, games, agreement, account opening). */
    private void sendPage(HttpExchange ex, Call call) throws IOException {
        String title, body;
        synchronized (store) {
            String page = call.name.substring(4);
            Market.News news = null;
            if (page.startsWith("news/")) {
                for (Market.News n : store.market.file.news) {
                    if (page.equals("news/" + n.id)) {
                        news = n;
                    }
                }
            }
            if (news != null) {
                title = news.title;
                body = news.date + " " + news.source + "<p>" + news.content;
            } else if (page.startsWith("help/") || page.startsWith("game/")) {
                title = null;
                body = "";
                for (Market.Help h : store.market.file.help) {
                    if (page.equals("help/" + h.key)) {
                        title = h.title;
                        body = h.content;
                    }
                }
                for (Market.Game g : store.market.file.games) {
                    if (page.equals("game/" + g.id)) {
                        title = g.title;
                        body = g.desc + "<p>" + g.tips + "<p>（示例游戏页，演示服务器不提供游戏。）";
                    }
                }
                if (title == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else if (page.equals("agreement")) {
                title = "用户协议（示例）";
                body = "这是演示用的示例服务器，没有真实协议。";
            } else if (page.startsWith("account")) {
                title = "开户（示例）";
                body = "演示服务器不提供开户。";
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}

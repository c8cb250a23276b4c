package com.quanovel.xgg.login;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanovel.stubserver.StubServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Reads what the stub server now holds with a plain HTTP call, as a second client would. */
public final class ServerProbe {

    private ServerProbe() {
    }

    /** POSTs to /{sc|uc}/name with key/value pairs and returns the whole reply {code, info, data, data_1}. */
    public static JsonObject call(StubServer server, String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // Arguments come as key/value pairs; an odd count throws ArrayIndexOutOfBoundsException at
        // keyValues[i + 1]. Only values are URL-encoded, so keys must already be form-safe. With
        // no pairs, an empty body is posted.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection)
                new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        // Writing a body through getOutputStream turns the default GET into a POST. A "method",
        // "GET" pair is just one more form field in that body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so only replies with a success status are
        // parsed. The server's own result is the "code" field of the JSON.
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    /** Signs in over HTTP and returns the session's open_id, or null when the server refuses. */
    public static String openId(StubServer server, String mobile, String password) throws Exception {
        JsonObject reply = call(server, "uc/authorization", "mobile", mobile, "password", password);
        // data.open_id is read only when code is 200; any other code gives null.
        return reply.get("code").getAsInt() == 200
                ? reply.getAsJsonObject("data").get("open_id").getAsString() : null;
    }

    /** A user's uid, read from a sign-in over HTTP. */
    public static String uid(StubServer server, String mobile) throws Exception {
        // Signs in with "123456", the password every account in these tests uses.
        return call(server, "uc/authorization", "mobile", mobile, "password", "123456")
                .getAsJsonObject("data").getAsJsonObject("auth").get("uid").getAsString();
    }

    /** The messages of one type (1 system ... 5 friend) in the list of the signed-in user of openId. */
    public static com.google.gson.JsonArray messages(StubServer server, String openId, int type) throws Exception {
        return call(server, "sc/notice_list", "open_id", openId, "type", String.valueOf(type), "method", "GET")
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    /** The nicknames in the reply's data.list, for a list call made as the signed-in user of openId. */
    public static java.util.List<String> nicknames(StubServer server, String path, String openId, String... keyValues)
            throws Exception {
        // copyOf leaves the caller's array as it is. open_id goes last, after the caller's pairs.
        String[] all = java.util.Arrays.copyOf(keyValues, keyValues.length + 2);
        all[keyValues.length] = "open_id";
        all[keyValues.length + 1] = openId;
        java.util.List<String> names = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : call(server, path, all).getAsJsonObject("data").getAsJsonArray("list")) {
            JsonObject o = e.getAsJsonObject();
            // Rows with an invite_info object keep the nickname inside it; other rows keep it at
            // the top level.
            names.add((o.has("invite_info") ? o.getAsJsonObject("invite_info") : o).get("nickname").getAsString());
        }
        return names;
    }
}

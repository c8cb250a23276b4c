/*
 * Runs one HTTP exchange on a worker thread and reports every outcome inside a TaskResult instead
 * of throwing. While it runs, it timestamps each phase into an HttpTraceObject. load copies the
 * params and takes out the verb, then encodeParams form-encodes the rest. It resolves the host,
 * opens the connection and, for any verb but GET, writes the encoded params as the body. A status
 * of 200 is read with readBody and parsed as JSON; any other status or failure becomes the error.
 */
package com.quanovel.library.http;

import android.support.annotation.WorkerThread;

import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.library.task.Loader;
import com.quanovel.library.task.TaskResult;
import com.quanovel.library.test.HostConfigStore;
import com.quanovel.library.test.ResolvedUrl;
import com.quanovel.library.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends one request and parses the reply into an {@link HttpResponseObject}.
 * <p>
 * The "method" entry of the params is the HTTP verb (POST when absent). The other params are sent
 * UTF-8 form-encoded: in the query for GET, as the body otherwise. The host is resolved through
 * {@link HostConfigStore}, sending the original host in the Host header, as ImageLoader does.
 * Errors are returned in the result: an IOException (SocketTimeoutException; ServerException for
 * a 5xx status), HttpProtocolException for any other status but 200, or a JsonParseException.
 */
public class HttpTaskLoader implements Loader<HttpRequestObject, HttpResponseObject> {

    private static final String PARAM_METHOD = "method";

    @WorkerThread
    @Override
    public TaskResult<HttpResponseObject> load(HttpRequestObject request) {
        // A trace supplied by the caller is filled in place, so the caller can read the timings
        // afterwards. Otherwise the timings go to a local object that is not returned.
        HttpTraceObject trace = request.traceData != null ? request.traceData : new HttpTraceObject();
        trace.setStart();
        HttpResponseObject response = null;
        Throwable error = null;
        HttpURLConnection connection = null;
        try {
            // Copying lets the method entry be removed without touching request.params. The
            // LinkedHashMap keeps the order in which putAll delivers the entries, which becomes
            // their order in the encoded string.
            Map<String, String> params = new LinkedHashMap<>();
            if (request.params != null) {
                params.putAll(request.params);
            }
            String method = params.remove(PARAM_METHOD);
            if (method == null) {
                method = HttpRequests.METHOD_POST;
            }
            String query = encodeParams(params);
            String url = request.url;
            // The check ignores case, so "get" also selects query mode. Any other verb sends a
            // body, even an empty one.
            boolean get = HttpRequests.METHOD_GET.equalsIgnoreCase(method);
            if (get && !query.isEmpty()) {
                url += (url.indexOf('?') < 0 ? "?" : "&") + query;
            }

            trace.setDnsStart();
            String host = null;
            ResolvedUrl resolved = HostConfigStore.resolveUrl(url);
            // When resolveUrl returns null, the URL stays as built and host stays null, so no Host
            // header is set.
            if (resolved != null) {
                host = resolved.host;
                url = resolved.resolvedUrl;
            }
            trace.setUrl(url);
            trace.setType(method);
            // The trace gets its own copy of the params, taken after the method entry was removed.
            trace.setParams(new HashMap<>(params));
            connection = (HttpURLConnection) new URL(url).openConnection();
            // openConnection does not contact the server yet, so these marks cover only URL
            // resolution and creating the connection object.
            trace.setDnsEnd();

            trace.setTcpStart();
            // HttpURLConnection compares verbs case-sensitively and throws for unknown ones, hence
            // the upper-casing.
            connection.setRequestMethod(method.toUpperCase());
            connection.setConnectTimeout(HttpRequests.TIMEOUT_MS);
            connection.setReadTimeout(HttpRequests.TIMEOUT_MS);
            connection.setUseCaches(false);
            if (host != null) {
                connection.setRequestProperty("Host", host);
            }
            trace.setTcpEnd();

            trace.setRequestStart();
            if (!get) {
                byte[] body = query.getBytes(HttpRequests.ENCODING_UTF8);
                connection.setDoOutput(true);
                connection.setRequestProperty(HttpRequests.HEADER_CONTENT_TYPE,
                        HttpRequests.CONTENT_TYPE_FORM + "; charset=" + HttpRequests.ENCODING_UTF8);
                // Fixed-length mode sends the byte count of the encoded body as the content length
                // instead of buffering the output.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    Utility.closeQuietly(out);
                }
            }
            trace.setRequestEnd();

            trace.setResponseStart();
            // For GET, this call is where the connection is made and the request sent, so that
            // time falls between the response marks.
            int code = connection.getResponseCode();
            trace.setCode(code);
            trace.setResponseEnd();
            // For example, 503 becomes a ServerException and 404 an HttpProtocolException. Only
            // 200 goes on to be parsed; other 2xx and 3xx codes are errors too.
            if (code >= 500) {
                throw new ServerException("HTTP " + code + " " + connection.getResponseMessage());
            } else if (code != HttpURLConnection.HTTP_OK) {
                throw new HttpProtocolException("HTTP " + code + " " + connection.getResponseMessage());
            }

            trace.setInputStart();
            String body = readBody(connection.getInputStream());
            trace.setInputEnd();
            // A body that fails to parse throws here, and the catch below records it as the error.
            response = JsonErrorHandler.fromJson(body, HttpResponseObject.class);
        } catch (Exception e) {
            // Both checked and runtime exceptions end up here. The response then stays null.
            error = e;
            trace.setError(e);
        } finally {
            if (connection != null) {
                // The connection is released whether the request succeeded or not.
                connection.disconnect();
            }
            trace.setEnd();
        }
        // error is non-null only when something threw, and in that case response is null.
        return new TaskResult<>(response, false, null, error);
    }

    private static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append(HttpRequests.PARAM_SEPARATOR);
            }
            // A null value is encoded as an empty string, so its key still appears. URLEncoder
            // turns "1 2" into "1+2".
            builder.append(URLEncoder.encode(entry.getKey(), HttpRequests.ENCODING_UTF8))
                    .append(HttpRequests.KEY_VALUE_SEPARATOR)
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), HttpRequests.ENCODING_UTF8));
        }
        return builder.toString();
    }

    /**
     * Reads until end of stream and always decodes as UTF-8. The stream is closed in finally, even
     * when a read fails.
     */
    private static String readBody(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), HttpRequests.ENCODING_UTF8);
        } finally {
            Utility.closeQuietly(in);
        }
    }
}

/*
 * Static factory that packs a URL and parameters into an HttpRequestObject. It wraps that object,
 * with a callback, an HttpTaskLoader and an optional cache, into an HttpTask, which is returned
 * without being started. The three shorter methods each delegate to buildTask with defaults.
 */
package com.quanovel.library.http;

import android.support.annotation.Nullable;
import android.support.annotation.NonNull;

import com.quanovel.library.task.ResultCache;

import java.util.Map;

public class HttpRequests {

    public static final String HEADER_CONTENT_TYPE = "Content-Type";

    public static final String ENCODING_GZIP = "gzip";

    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";

    public static final char PARAM_SEPARATOR = '&';

    public static final char KEY_VALUE_SEPARATOR = '=';

    public static final String ENCODING_UTF8 = "UTF-8";

    public static final String SCHEME_HTTP = "http";

    public static final String SCHEME_HTTPS = "https";

    public static final String HEADERS_KEY = "headers";

    public static final String METHOD_GET = "GET";

    public static final String METHOD_POST = "POST";

    /**
     * Twenty seconds, in milliseconds.
     */
    public static final int TIMEOUT_MS = 20000;

    /**
     * Negative values, so they differ from the 0 that HttpCallback.handleResultObject passes for
     * local failures.
     */
    public static final int ERROR_NETWORK = -1;

    public static final int ERROR_TIMEOUT = -2;

    public static final int ERROR_SERVER = -3;

    public static final int ERROR_PARSE = -4;

    public static final int ERROR_PROTOCOL = -5;

    public static final int ERROR_JSON = -6;

    public static final int ERROR_UNKNOWN = -7;

    /**
     * Private constructor: the class is only used through its static methods.
     */
    private HttpRequests() {

    }

    public static <T> HttpTask request(@NonNull String url, @NonNull Map<String, String> params,
                                       @NonNull HttpCallback<T> callback) {
        // Passing false means the response is cached on disk through a new HttpResponseCache.
        return requestCached(url, params, false, callback);
    }

    public static <T> HttpTask requestCached(@NonNull String url, @NonNull Map<String, String> params,
                                             boolean appendToResumeTaskListIfFailed, @NonNull HttpCallback<T> callback) {
        // Caching and retry are exclusive here: a request marked for the resume list gets no
        // cache, and any other request gets a fresh HttpResponseCache.
        return requestWithCache(url, params, appendToResumeTaskListIfFailed, appendToResumeTaskListIfFailed ? null : new HttpResponseCache(), callback);
    }

    public static <T> HttpTask requestWithCache(@NonNull String url, @NonNull Map<String, String> params,
                                                boolean appendToResumeTaskListIfFailed, @Nullable ResultCache<HttpRequestObject, HttpResponseObject> cache, @NonNull HttpCallback<T> callback) {
        // No trace object is supplied, so the request's traceData ends up null.
        return buildTask(url, params, appendToResumeTaskListIfFailed, cache, null, callback);
    }

    @SuppressWarnings("unchecked")
    public static <T> HttpTask buildTask(@NonNull String url, @NonNull Map<String, String> params,
                                         boolean appendToResumeTaskListIfFailed, @Nullable ResultCache<HttpRequestObject, HttpResponseObject> cache, @Nullable HttpTraceObject traceData, @NonNull HttpCallback<T> callback) {
        HttpRequestObject requestObject = new HttpRequestObject();
        requestObject.url = url;
        requestObject.params = params;
        requestObject.appendToResumeTaskListIfFailed = appendToResumeTaskListIfFailed;
        // Overwrites the default HttpTraceObject from the field initializer, so a null argument
        // leaves traceData null.
        requestObject.traceData = traceData;
        // Local send time, taken when the task is built rather than when it runs.
        requestObject.requestTime = System.currentTimeMillis();

        HttpTask task = new HttpTask();
        task.param = requestObject;
        task.callback = callback;
        task.loader = new HttpTaskLoader();
        task.cache = cache;
        // The retry flag also marks the task as background.
        task.background = appendToResumeTaskListIfFailed;
        return task;
    }

}

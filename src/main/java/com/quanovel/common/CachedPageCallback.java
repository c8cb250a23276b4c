package com.quanovel.common;

import com.google.gson.JsonObject;
import com.quanovel.library.http.HttpCallback;
import com.quanovel.library.http.HttpResponseObject;

/**
 * One page of a list; a cached copy, when the cache holds one, reaches onParsed first with
 * {@link #cached} set.
 */
abstract class CachedPageCallback extends HttpCallback<JsonObject> {
    final int total;
    final int page;
    boolean cached;

    CachedPageCallback(int total, int page) {
        this.total = total;
        this.page = page;
    }

    @Override
    public void onPartialResult(HttpResponseObject responseObject) {
        // cached is true only during the superclass call for the cached copy; it is reset
        // afterwards so the network reply counts as fresh.
        cached = true;
        super.onPartialResult(responseObject);
        cached = false;
    }

    @Override
    public void onSuccess(JsonObject result) {
        onParsed(result);
    }
}

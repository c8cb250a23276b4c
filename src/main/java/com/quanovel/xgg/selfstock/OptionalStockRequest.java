/*
 * HTTP response cache for the watch-list fetch, backed by StockDatabase rather than stored
 * response bytes. isCached reports whether the current user has stored stocks, and saveResponse
 * parses the server's stock array into the database. readResponse rebuilds a code-200 response
 * from the database in the same JSON shape, so callers treat cached and live replies alike.
 */
package com.quanovel.xgg.selfstock;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanovel.common.data.Stock;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.http.HttpRequestObject;
import com.quanovel.library.http.HttpResponseCache;
import com.quanovel.library.http.HttpResponseObject;
import com.quanovel.library.json.JsonErrorHandler;

import java.util.List;

final class OptionalStockRequest extends HttpResponseCache {

    @Override
    public boolean isCached(HttpRequestObject requestObject) {
        // The request object is ignored; the answer depends only on the current user id.
        String uid = UserStore.getUid();
        return StockDatabase.hasUserStocks(uid, true);
    }

    @Override
    public void saveResponse(HttpRequestObject requestObject, HttpResponseObject responseObject) {
        String uid = UserStore.getUid();
        JsonObject root = responseObject.data;
        // A null data object leaves the stored list untouched; data without the stock key passes
        // null on to JsonErrorHandler.parseList.
        if (root != null) {
            JsonArray array = root.getAsJsonArray(OptionalStockManager.STOCK_KEY);
            List<Stock> stocks = JsonErrorHandler.parseList(array, Stock.class);
            // Both flags are false here, unlike every write in OptionalStockManager.
            StockDatabase.saveUserStocks(uid, stocks, false, false);
        }
    }

    @Override
    public HttpResponseObject readResponse(HttpRequestObject requestObject) {
        String uid = UserStore.getUid();
        List<Stock> stocks = StockDatabase.getUserStocks(uid);
        JsonArray array = new JsonArray();
        for (Stock stock : stocks) {
            array.add(JsonErrorHandler.toJsonTree(stock, Stock.class));
        }
        JsonObject root = new JsonObject();
        root.add(OptionalStockManager.STOCK_KEY, array);

        HttpResponseObject downloadObject = new HttpResponseObject();
        // Code 200 is set by hand so consumers handle the cached reply as a success; an empty
        // store yields {"stock": []}.
        downloadObject.code = 200;
        downloadObject.data = root;
        return downloadObject;
    }
}

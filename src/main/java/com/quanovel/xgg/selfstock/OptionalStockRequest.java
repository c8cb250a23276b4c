package com.quanovel.xgg.selfstock;

import com.google.a.aa;
import com.google.a.u;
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
    public Object readCache(Object key) {
        return readResponse((HttpRequestObject) key);
    }

    @Override
    public boolean hasCache(Object key) {
        return isCached((HttpRequestObject) key);
    }

    /**
     * A cache counts as present when the database holds user stocks, whatever the request is.
     */
    @Override
    public boolean isCached(HttpRequestObject requestObject) {
        String uid = UserStore.getUid();
        return StockDatabase.hasUserStocks(uid, true);
    }

    @Override
    public void saveResponse(HttpRequestObject requestObject, HttpResponseObject responseObject) {
        // Keeps only the "stock" array; a response without data is ignored.
        String uid = UserStore.getUid();
        aa root = responseObject.data;
        if (root != null) {
            u array = root.e(OptionalStockManager.STOCK_KEY);
            List<Stock> stocks = JsonErrorHandler.parseList(array, Stock.class);
            StockDatabase.saveUserStocks(uid, stocks, false, false);
        }
    }

    /**
     * Rebuilds a response from the database shaped like the server's: code 200 and data holding
     * {"stock": [...]}, so callers cannot tell cache from network.
     */
    @Override
    public HttpResponseObject readResponse(HttpRequestObject requestObject) {
        String uid = UserStore.getUid();
        List<Stock> stocks = StockDatabase.getUserStocks(uid);
        u array = new u();
        for (Stock stock : stocks) {
            array.a(JsonErrorHandler.toJsonTree(stock, Stock.class));
        }
        aa root = new aa();
        root.a(OptionalStockManager.STOCK_KEY, array);

        HttpResponseObject downloadObject = new HttpResponseObject();
        downloadObject.code = 200;
        downloadObject.data = root;
        return downloadObject;
    }
}

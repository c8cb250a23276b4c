/*
 * Static helpers that keep the user's watch-list in step between the SC server and the local
 * StockDatabase. Add, upload and remove calls post to the server only when UserStore.loadUser()
 * returns a user, and then write the local store regardless of login. Logged-out changes therefore
 * stay on the device. newRequest supplies the OptionalStockRequest cache through which list
 * fetches are stored and served.
 */
package com.quanovel.xgg.selfstock;

import android.text.TextUtils;

import com.quanovel.common.ApiParams;
import com.quanovel.common.data.Stock;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.RequestManager;
import com.quanovel.library.http.HttpResponseCache;
import com.quanovel.library.http.VoidHttpCallback;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 输入、编辑自选股。
 */
public class OptionalStockManager {

    /**
     * Key of the stock array inside the response data, used by OptionalStockRequest both to parse
     * server replies and to rebuild cached ones.
     */
    public static final String STOCK_KEY = "stock";

    private OptionalStockManager() {
    }

    public static void addStock(Stock stock) {

        if (UserStore.loadUser() != null) {
            RequestManager requestManager = new RequestManager();
            String url = ApiParams.buildUrl("add_optional_stock", ApiParams.ApiServer.SC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
            params.put("code", stock.code);
            params.put("market", stock.market);
            requestManager.execute(url, params, new VoidHttpCallback(true));
        }
        // addStock and addStocks pass true as the first flag of saveUserStocks; uploadStocks and
        // removeLocalStocks, which hand over a full list, pass false.
        StockDatabase.saveUserStocks(UserStore.getUid(), Collections.singletonList(stock),true,true);

    }

    public static void addStocks(List<Stock> stocks) {
        if (UserStore.loadUser() != null) {
            RequestManager requestManager = new RequestManager();
            String url = ApiParams.buildUrl("add_optional_stock_list", ApiParams.ApiServer.SC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
            // TextUtils.join calls each Stock's toString, so the server gets one comma-separated
            // string; an empty list sends an empty string. The single addStock instead sends code
            // and market as separate parameters.
            params.put("code", TextUtils.join(",", stocks));
            requestManager.execute(url, params, new VoidHttpCallback(true));
        }
        StockDatabase.saveUserStocks(UserStore.getUid(), stocks,true,true);
    }

    /**
     * 上传自选股。
     *
     * @param stocks 自选股。
     */
    public static void uploadStocks(List<Stock> stocks) {
        if (UserStore.loadUser() != null) {
            RequestManager requestManager = new RequestManager();
            String url = ApiParams.buildUrl("upload_optional_stock", ApiParams.ApiServer.SC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
            params.put("code", TextUtils.join(",", stocks));
            requestManager.execute(url, params, new VoidHttpCallback(true));
        }
        StockDatabase.saveUserStocks(UserStore.getUid(), stocks,false,true);
    }

    public static void removeStock(Stock stock) {
        if (UserStore.loadUser() != null) {
            RequestManager requestManager = new RequestManager();
            String url = ApiParams.buildUrl("delete_optional_stock", ApiParams.ApiServer.SC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
            // A single removal sends stock.toString() as the code, the same form removeStocks
            // concatenates.
            params.put("code", stock.toString());
            requestManager.execute(url, params, new VoidHttpCallback(true));
        }
        removeLocalStocks(Collections.singletonList(stock));
    }

    public static void removeStocks(List<Stock> stocks) {
        // An empty list returns at once, with no request and no local rewrite.
        if (stocks.size() >= 1) {
            if (UserStore.loadUser() != null) {
                String code = "";

                for (int i = 0; i < stocks.size(); i++) {
                    // Leaves a trailing comma after the last item, so two stocks X and Y give
                    // "X,Y,", unlike the TextUtils.join form used for adds and uploads.
                    code = code + stocks.get(i).toString() + ",";
                }

                RequestManager requestManager = new RequestManager();
                String url = ApiParams.buildUrl("delete_optional_stock", ApiParams.ApiServer.SC);
                Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
                params.put("code", code);
                // Unlike the other requests here, this one is sent without a VoidHttpCallback.
                requestManager.execute(url, params);
            }
            removeLocalStocks(stocks);
        }
    }

    /**
     * Rewrites the local list without the removed stocks (Stock.equals matches code and market).
     */
    private static void removeLocalStocks(List<Stock> removed) {
        List<Stock> left = StockDatabase.getUserStocks(UserStore.getUid());
        // removeAll drops every element equal to any removed stock, so duplicate entries of one
        // stock disappear together.
        left.removeAll(removed);
        StockDatabase.saveUserStocks(UserStore.getUid(), left, false, true);
    }

    /**
     * Returns a new cache instance on each call; it holds no state of its own and reads the
     * current user on every method.
     */
    public static HttpResponseCache newRequest() {
        return new OptionalStockRequest();
    }
}

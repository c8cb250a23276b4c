/*
 * Feeds loaded StartStockData into DragonTigerItemActivity. Only onParsed applies it: it stores
 * stockData, has the activity collect securities and build stocks from it, then refreshes the
 * adapter. onSuccess passes the data to onStockData instead, and failures are logged.
 */
package com.quanovel.xgg.dragontiger;

import android.support.annotation.Nullable;
import android.util.Log;

import com.quanovel.common.loading.LoadLayoutCallback;
import com.quanovel.common.widget.LoadLayout;
import com.quanovel.xgg.dragontiger.data.StartStockData;

class DragonTigerItemCallback extends LoadLayoutCallback<StartStockData> {

    final DragonTigerItemActivity activity;

    DragonTigerItemCallback(DragonTigerItemActivity activity, LoadLayout loadLayout) {
        super(loadLayout);
        this.activity=activity;
    }

    /**
     * onSuccess hands data here; with an empty body, the screen keeps what onParsed applied.
     */
    public void onStockData(StartStockData data){
    }
    @Override
    public void onParsed(StartStockData data) {
        applyData(data);
    }

    @Override
    public void onSuccess(StartStockData data) {
        onStockData(data);
    }

    public void applyData(StartStockData data){
        activity.stockData = data;
        // collectSecurities and buildStocks run after stockData is set, so they can read the new
        // data.
        activity.collectSecurities();
        activity.buildStocks();
        activity.stockData = data;
        // The adapter may not exist yet when data arrives, so the refresh is skipped in that case.
        if (activity.adapter!= null) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int errorType, @Nullable String message, @Nullable Throwable t) {
        Log.i("DragonTigerItemActivity","DragonTiger请求服务器失败");
    }
}

/*
 * Receives stock detail data for the detail fragment, stores it on the fragment, redraws the
 * charts and refreshes the header. Network results come through onParsed and cached ones through
 * onSuccess. Only network results are also pushed to the hosting activity, and only when it
 * implements OnDetailDataListener. Parsing picks the index format or the default stock format from
 * the stock's type.
 */
package com.quanovel.xgg.selfstock.detail;

import com.quanovel.common.data.IndexDetailData;
import com.quanovel.common.data.StockDetailData;
import com.quanovel.library.http.HttpCallback;
import com.quanovel.library.json.JsonErrorHandler;

class StockDetailCallback extends HttpCallback<StockDetailData> {
    final StockDetailFragment activity;

    StockDetailCallback(StockDetailFragment activity) {
        this.activity = activity;
    }

    /**
     * Network results arrive in onParsed and cached results in onSuccess; the header is told
     * which source it is.
     */
    @Override
    public void onParsed(StockDetailData result) {
        onNetLoaded(result);
    }

    @Override
    public void onSuccess(StockDetailData result) {
        onCacheLoaded(result);
    }

    @Override
    public void onFailure(final int code, @android.support.annotation.Nullable final String message, @android.support.annotation.Nullable Throwable t) {
    }

    @Override
    protected StockDetailData parseData(com.google.gson.JsonObject wrapper) {
        return parseDetail(wrapper);
    }

    public void onCacheLoaded(StockDetailData detail) {
        activity.detailData = detail;
        activity.renderChartsIfReady(true, false);
        activity.refreshHeader(true);
    }

    public void onNetLoaded(StockDetailData result) {
        // A null network result leaves the stored detail data and the screen as they were.
        if (result == null) {
            return;
        }
        activity.detailData = result;
        activity.renderChartsIfReady(true, false);
        activity.refreshHeader(false);
        // Runs after the header refresh and passes the fragment's pos field along with the stored
        // data.
        if (activity.getActivity() instanceof StockDetailFragment.OnDetailDataListener) {
            ((StockDetailFragment.OnDetailDataListener) activity.getActivity()).onDataLoaded(activity.detailData, activity.pos);
        }
    }

    protected StockDetailData parseDetail(com.google.gson.JsonObject element) {
        StockDetailData result;
        // type 1 为指数
        if (activity.stock.type == 1) {
            IndexDetailData data = JsonErrorHandler.fromJson(element, IndexDetailData.class);
            result = null;
            if (data != null) {
                result = data.toStockDetailData();
            }
        } else {
            // Every other type uses the base callback's default parsing into StockDetailData.
            result = super.parseData(element);
        }
        return result;
    }
}

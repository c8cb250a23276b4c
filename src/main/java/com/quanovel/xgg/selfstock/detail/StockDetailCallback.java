package com.quanovel.xgg.selfstock.detail;

import com.quanovel.common.data.IndexDetailData;
import com.quanovel.common.data.StockDetailData;
import com.quanovel.library.http.HttpCallback;
import com.quanovel.library.json.JsonErrorHandler;

class StockDetailCallback extends HttpCallback {
    final StockDetailFragment activity;

    StockDetailCallback(StockDetailFragment activity) {
        this.activity = activity;
    }

    /**
     * Network results arrive in onParsed and cached results in onSuccess; renderCharts is told
     * which source it is.
     */
    @Override
    public void onParsed(Object result) {
        onNetLoaded((StockDetailData) result);
    }

    @Override
    public void onSuccess(Object result) {
        onCacheLoaded((StockDetailData) result);
    }

    @Override
    public void onFailure(final int code, @android.support.annotation.aa final String message, @android.support.annotation.aa Throwable t) {
    }

    @Override
    protected Object parseData(com.google.a.aa wrapper) {
        return parseDetail(wrapper);
    }

    public void onCacheLoaded(StockDetailData detail) {
        activity.detailData = detail;
        activity.renderChartsIfReady(true, false);
        activity.renderCharts(true);
    }

    public void onNetLoaded(StockDetailData result) {
        // A null network result keeps the existing detail rather than clearing it.
        if (result == null) {
            return;
        }
        activity.detailData = result;
        activity.renderChartsIfReady(true, false);
        activity.renderCharts(false);
        // Notifies the host with this page position so it can update, when the host implements the
        // listener.
        if (activity.r() instanceof StockDetailFragment.OnDetailDataListener) {
            ((StockDetailFragment.OnDetailDataListener) activity.r()).onDataLoaded(activity.detailData, activity.pos);
        }
    }

    protected StockDetailData parseDetail(com.google.a.aa element) {
        StockDetailData result;
        // type 1 为指数
        if (activity.stock.type == 1) {
            IndexDetailData data = JsonErrorHandler.parse(element, IndexDetailData.class);
            result = null;
            if (data != null) {
                result = data.toStockDetailData();
            }
        } else {
            result = (StockDetailData) super.parseData(element);
        }
        return result;
    }
}

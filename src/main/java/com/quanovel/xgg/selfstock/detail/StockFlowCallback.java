/*
 * Receives a parsed fund-flow response for StockFlowFragment; both onParsed and onSuccess end in
 * applyFlow, which stores the flow in the fragment and refreshes its texts and charts.
 */
package com.quanovel.xgg.selfstock.detail;

import android.support.annotation.Nullable;

import com.quanovel.common.data.StockFlow;
import com.quanovel.common.loading.LoadLayoutCallback;
import com.quanovel.common.widget.LoadLayout;

class StockFlowCallback extends LoadLayoutCallback<StockFlow> {
    final StockFlowFragment fragment;

    StockFlowCallback(StockFlowFragment fragment, LoadLayout loadLayout) {
        super(loadLayout);
        this.fragment = fragment;
    }

    @Override
    public void onParsed(StockFlow result) {
        applyFlow(result);
    }

    @Override
    public void onSuccess(StockFlow result) {
        onFlowLoaded(result);
    }

    @Override
    public void onFailure(int errorNo, @Nullable String strMsg, @Nullable Throwable exception) {
    }

    public void onFlowLoaded(StockFlow result) {
        applyFlow(result);
    }

    public void applyFlow(StockFlow flow) {
        // A null flow is ignored, so the fragment keeps showing its previous or initial empty
        // flow.
        if (null == flow) {
            return;
        }
        fragment.stockFlow = flow;
        fragment.updateFlowTexts();
    }
}

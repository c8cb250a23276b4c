/*
 * Feeds comparison detail results into StockCompareDetailActivity. onParsed and onSuccess both end
 * in applyDetailSet, which stores the set on the activity and reloads its adapter. onFailure has
 * an empty body, so a failed load leaves the activity as it was.
 */
package com.quanovel.xgg.compare;

import android.support.annotation.Nullable;

import com.quanovel.common.data.StockCompareDetailSet;
import com.quanovel.common.loading.LoadLayoutCallback;
import com.quanovel.common.widget.LoadLayout;

class DetailLoadCallback extends LoadLayoutCallback<StockCompareDetailSet> {
    final StockCompareDetailActivity activity;
    DetailLoadCallback(StockCompareDetailActivity activity, LoadLayout loadLayout) {
        super(loadLayout);
        this.activity = activity;
    }

    @Override
    public void onParsed(StockCompareDetailSet data) {
        applyDetailSet(data);
    }

    @Override
    public void onSuccess(StockCompareDetailSet data) {
        onDetailReceived(data);
    }

    @Override
    public void onFailure(int errorCode, @Nullable String msg, @Nullable Throwable t) {
    }

    public void onDetailReceived(StockCompareDetailSet result) {
        applyDetailSet(result);
    }

    public void applyDetailSet(StockCompareDetailSet result) {
        // A null result keeps the previous detailSet and skips reloadAdapter, so the list keeps
        // showing older data.
        if (result == null) return;
        activity.detailSet = result;
        activity.reloadAdapter();
    }
}

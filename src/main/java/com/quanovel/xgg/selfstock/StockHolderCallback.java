/*
 * Load callback that hands a fetched StockHolderSet to StockHolderActivity. Both a parsed result
 * and a successful one end in showHolders, which stores the set on the activity and calls
 * bindHolderSet. onFailure has an empty body and does not call the superclass.
 */
package com.quanovel.xgg.selfstock;

import android.support.annotation.Nullable;

import com.quanovel.common.data.StockHolderSet;
import com.quanovel.common.loading.LoadLayoutCallback;
import com.quanovel.common.widget.LoadLayout;

class StockHolderCallback extends LoadLayoutCallback<StockHolderSet> {

    final StockHolderActivity activity;

    StockHolderCallback(StockHolderActivity activity, LoadLayout loadLayout) {
        super(loadLayout);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, @Nullable String httpMessage, @Nullable Throwable result) {

    }

    @Override
    public void onParsed(StockHolderSet result) {
        showHolders(result);
    }

    @Override
    public void onSuccess(StockHolderSet result) {
        loadHolders(result);
    }

    /**
     * Only forwards to showHolders, so onSuccess and onParsed share one path and the same null
     * rule.
     */
    public void loadHolders(StockHolderSet set) {
        showHolders(set);
    }

    /**
     * A null set leaves the activity's current holders untouched; otherwise it replaces them and
     * binds them to the views.
     */
    public void showHolders(StockHolderSet set) {
        if (set != null) {
            activity.holderSet = set;
            activity.bindHolderSet();
        }
    }
}

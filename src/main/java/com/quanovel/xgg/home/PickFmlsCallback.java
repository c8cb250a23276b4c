/*
 * Receives the "pick_fmls" response, whose list sits under the "fml" key, and hands it to the
 * fragment. Both onSuccess and onParsed rebuild the master list, so whichever the base class calls
 * replaces the category tree, with activation kept by syncActivationState.
 */
package com.quanovel.xgg.home;

import android.support.annotation.Nullable;

import com.quanovel.common.loading.LoadLayoutCallback;
import com.quanovel.common.widget.LoadLayout;
import com.quanovel.xgg.selectstock.SelectStockItem;

import java.util.List;

// 根据后台数据构建本地选项树结构
class PickFmlsCallback extends LoadLayoutCallback<List<SelectStockItem>> {

    private final HomeSelectStockFragment owner;

    PickFmlsCallback(HomeSelectStockFragment owner, LoadLayout loadLayout) {
        super(loadLayout);
        this.owner = owner;
    }

    @Override
    protected String getListKey() {
        return "fml";
    }

    @Override
    public void onSuccess(List<SelectStockItem> data) {
        onFmlsLoaded(data);
    }

    @Override
    public void onParsed(List<SelectStockItem> data) {
        onFmlsLoadedFromCache(data);
    }

    /**
     * A failure leaves the current tree and selections as they are.
     */
    @Override
    public void onFailure(int statusCode, @Nullable String msg, @Nullable Throwable t) {
        //do nothing
    }

    public void onFmlsLoaded(List<SelectStockItem> items) {
        owner.rebuildMasterList(items);
    }

    public void onFmlsLoadedFromCache(List<SelectStockItem> items) {
        owner.rebuildMasterList(items);
    }
}

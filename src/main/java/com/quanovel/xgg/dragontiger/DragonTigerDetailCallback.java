/*
 * Receives loaded detail data through the LoadLayoutCallback hooks and pushes it into the owning
 * DragonTigerDetailActivity. Both onParsed and onSuccess store the data, point the activity's
 * listData at its list and notify the activity's adapter, so that adapter must exist before either
 * hook fires. Failures are logged.
 */
package com.quanovel.xgg.dragontiger;

import android.support.annotation.Nullable;
import android.util.Log;

import com.quanovel.common.loading.LoadLayoutCallback;
import com.quanovel.common.widget.LoadLayout;
import com.quanovel.xgg.dragontiger.data.DragonTigerDetailData;

class DragonTigerDetailCallback extends LoadLayoutCallback<DragonTigerDetailData> {
    final DragonTigerDetailActivity activity;

    DragonTigerDetailCallback(DragonTigerDetailActivity activity, LoadLayout loadLayout) {
        super(loadLayout);
        this.activity=activity;
    }

    @Override
    public void onParsed(DragonTigerDetailData data) {
        refreshData(data);
    }

    @Override
    public void onSuccess(DragonTigerDetailData data) {
        applyData(data);
    }

    public void applyData(DragonTigerDetailData data){
        activity.detailData = data;
        // listData becomes the same list object as detailData.list, not a copy; null data would
        // throw here.
        activity.listData = activity.detailData.list;
        activity.adapter.notifyDataSetChanged();
    }

    public void refreshData(DragonTigerDetailData data){
        activity.detailData = data;

        activity.listData = activity.detailData.list;
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int errorType, @Nullable String message, @Nullable Throwable t) {
        Log.i("tag","DragonTigerDetailActivity请求服务器失败");
    }
}

/*
 * Lists the user's stock plans on top of the shared ploy-list fragment, using the "my_stock_plan"
 * endpoint, common UC parameters and no header rows. A login change or a ploy order change clears
 * the list and restarts loading. A result handler is registered so that an OK return from the ploy
 * detail screen also starts a reload. Ads are not loaded.
 */
package com.quanovel.xgg.ploy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.view.View;

import com.quanovel.common.ApiParams;
import com.quanovel.common.data.Ploy;
import com.quanovel.common.user.User;
import com.quanovel.library.BaseActivity;

import java.util.ArrayList;
import java.util.Map;

public class MyStockPloyFragment extends FinePloyFragment {
    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        // The base setup runs first, and the handler is registered afterwards under the same
        // request code that PloyDetailClickListener launches with.
        super.onViewCreated(contentView, savedInstanceState);
        ((BaseActivity) getActivity()).registerResultHandler(PloyViewHolder.REQUEST_CODE_PLOY_DETAIL, new MyStockPloyReceiver(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void loadAds() {
    }

    @Override
    protected String getUrl() {
        return "my_stock_plan";
    }

    @Override
    protected boolean shouldRequest(String appendOperation) {
        // Returns true only when appendOperation equals "my_stock_plan" ignoring case; any other
        // operation is declined.
        return appendOperation.equalsIgnoreCase("my_stock_plan");
    }

    @Override
    protected Map<String, String> getRequestParams() {
        return ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
    }

    @Override
    protected int getHeaderCount() {
        return 0;
    }

    @Override
    public void onLoginChanged(@Nullable User user) {
        // 改变数据源，清除老的数据
        refreshLayout.startLoading();
        adapter.setItems(new ArrayList<Ploy>());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPloyOrderChanged(@NonNull Ploy ploy, boolean like) {
        // The like flag is not read: any non-null ploy triggers the same full clear and reload.
        if (ploy != null) {
            refreshLayout.startLoading();
            adapter.setItems(new ArrayList<Ploy>());
            adapter.notifyDataSetChanged();
        }
    }
}

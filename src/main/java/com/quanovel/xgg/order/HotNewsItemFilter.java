/*
 * Divider filter for the hot-news list. It skips every position below the activity's footer count;
 * since that screen places footers on top, the ad row gets no divider.
 */
package com.quanovel.xgg.order;

import android.support.v7.widget.RecyclerView;

import com.quanovel.common.widget.DividerItemDecoration;

class HotNewsItemFilter implements DividerItemDecoration.ItemFilter {

    final StockOrderHotNewsActivity activity;

    HotNewsItemFilter(StockOrderHotNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldSkip(RecyclerView parent, RecyclerView.State state, int position) {
        int count = activity.getFooterCount();
        return position < count;
    }
}

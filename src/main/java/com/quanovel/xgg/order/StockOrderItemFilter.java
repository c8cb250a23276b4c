/*
 * Divider filter for the order list. It skips positions below the activity's header count, so the
 * single header row at position 0 gets no divider.
 */
package com.quanovel.xgg.order;

import android.support.v7.widget.RecyclerView;

import com.quanovel.common.widget.DividerItemDecoration;

class StockOrderItemFilter implements DividerItemDecoration.ItemFilter {

    final StockOrderListActivity activity;

    StockOrderItemFilter(StockOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldSkip(RecyclerView parent, RecyclerView.State state, int position) {
        int count = activity.getHeaderCount();
        return position < count;
    }
}

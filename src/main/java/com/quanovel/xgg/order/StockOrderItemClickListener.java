/*
 * Row click handler for a subscribed stock. It clears the unread badge on the row, zeroes the
 * item's cnt_unread, and opens StockDetailNewsActivity for the item.
 */
package com.quanovel.xgg.order;

import android.view.View;

import com.quanovel.common.data.StockOrderItem;
import com.quanovel.xgg.selfstock.detail.StockDetailNewsActivity;

class StockOrderItemClickListener implements View.OnClickListener {

    final StockOrderListActivity activity;

    final StockOrderListActivity.OrderViewHolder holder;

    final StockOrderItem item;

    StockOrderItemClickListener(StockOrderListActivity activity,
                                StockOrderListActivity.OrderViewHolder holder,
                                StockOrderItem item) {
        this.activity = activity;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Both are reset: the badge for immediate feedback, and the item so that a later
        // bindItemViewHolder shows 0 as well.
        holder.messageCount.setMessageCount(0);
        item.cnt_unread = 0;
        StockDetailNewsActivity.start(v.getContext(), item);
    }
}

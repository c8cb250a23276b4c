/*
 * Opens the detail screen for a friend message's content. Stock items open stock detail with a
 * one-element list at index 0, and strategy items open strategy detail by dataid. Any other item
 * does nothing.
 */
package com.quanovel.xgg.message;

import android.view.View;

import com.quanovel.common.data.Stock;
import com.quanovel.common.message.MessageItem;
import com.quanovel.xgg.ploy.detail.PloyDetailActivity;
import com.quanovel.xgg.selfstock.detail.StockDetailActivity;

import java.util.ArrayList;
import java.util.List;

class ContentClickListener implements View.OnClickListener {
    final FriendMessageActivity.FriendViewHolder viewHolder;
    final MessageItem item;

    ContentClickListener(FriendMessageActivity.FriendViewHolder viewHolder, MessageItem data) {
        this.viewHolder = viewHolder;
        item = data;
    }

    @Override
    public void onClick(View v) {
        if (item.isStock()) {
            String dataId = item.dataid;
            Stock stock = new Stock();
            // dataid must have the form market_code; for example, "A_B" gives market "A" and code
            // "B". Without an underscore, index 1 throws ArrayIndexOutOfBoundsException.
            stock.code = dataId.split("_")[1];
            stock.market = dataId.split("_")[0];
            List<Stock> list = new ArrayList<>(1);
            list.add(stock);
            StockDetailActivity.launch(v.getContext(), list, 0);
        } else if (item.isStrategy()) {
            PloyDetailActivity.start(v.getContext(), item.dataid);
        }
    }
}

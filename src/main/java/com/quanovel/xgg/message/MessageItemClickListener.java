/*
 * Reloads the gift message list after a gift is opened by starting the activity's refresh layout,
 * whatever message or position is passed in.
 */
package com.quanovel.xgg.message;

import com.quanovel.common.message.MessageItem;

class MessageItemClickListener implements GiftMessageActivity.ItemClickListener {
    final GiftMessageActivity activity;

    MessageItemClickListener(GiftMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(MessageItem message, int position) {
        activity.refreshLayout.startLoading();
    }
}

/*
 * Opens the message list for a tapped menu row, then clears that row's unread count in the
 * adapter's data.
 */
package com.quanovel.xgg.user;

import android.content.Context;
import android.view.View;

import com.quanovel.common.message.MessageMenuInfo;
import com.quanovel.xgg.message.MessageNavigator;

class MessageMenuItemClickListener implements View.OnClickListener {

    final MessageMenuAdapter adapter;
    final MessageMenuInfo menuInfo;
    final int position;

    MessageMenuItemClickListener(MessageMenuAdapter adapter, MessageMenuInfo menuInfo, int position) {
        this.adapter = adapter;
        this.menuInfo = menuInfo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        MessageNavigator.openMessageList(context, menuInfo);

        // Zeroes the unread count after navigating and redraws the row's badge.
        menuInfo.unread_cnt = 0;
        // The position was captured when the row was bound, so the list slot and the redrawn row
        // are the ones bound at that time.
        adapter.activity.menuInfos.set(position, menuInfo);
        adapter.notifyItemChanged(position);
    }
}

/*
 * Opens the sender's profile when a friend message's user area is tapped. from_uid is converted to
 * a String because UserDetailActivity.start takes a String id.
 */
package com.quanovel.xgg.message;

import android.view.View;

import com.quanovel.common.message.MessageItem;
import com.quanovel.xgg.user.UserDetailActivity;

class UserClickListener implements View.OnClickListener {
    final FriendMessageActivity.FriendViewHolder viewHolder;
    final MessageItem item;

    UserClickListener(FriendMessageActivity.FriendViewHolder viewHolder, MessageItem data) {
        this.viewHolder = viewHolder;
        item = data;
    }

    @Override
    public void onClick(View v) {
        UserDetailActivity.start(v.getContext(), String.valueOf(item.from_uid));
    }
}

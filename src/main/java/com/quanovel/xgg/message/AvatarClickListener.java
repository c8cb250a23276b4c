/*
 * Opens the profile screen of a message's sender when its avatar is tapped. The sender id is
 * passed to UserDetailActivity.start as a string.
 */
package com.quanovel.xgg.message;

import android.view.View;

import com.quanovel.common.message.MessageItem;
import com.quanovel.xgg.user.UserDetailActivity;

class AvatarClickListener implements View.OnClickListener {
    final GiftMessageActivity.GiftViewHolder listener;
    final MessageItem message;

    AvatarClickListener(GiftMessageActivity.GiftViewHolder listener, MessageItem message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // from_uid goes through String.valueOf because start takes the user id as a String.
        UserDetailActivity.start(v.getContext(), String.valueOf(message.from_uid));
    }
}

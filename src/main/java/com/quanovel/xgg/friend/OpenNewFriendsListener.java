/*
 * Opens the new-friends screen after zeroing the pending message count both in the friends
 * activity's header data and in the badge view, so the badge clears before the screen opens.
 */
package com.quanovel.xgg.friend;

import android.view.View;

class OpenNewFriendsListener implements View.OnClickListener {
    final FriendsActivity.FriendsAdapter holder;
    final FriendsActivity.FriendViewHolder otherHolder;

    OpenNewFriendsListener(FriendsActivity.FriendsAdapter holder, FriendsActivity.FriendViewHolder otherHolder) {
        this.holder = holder;
        this.otherHolder = otherHolder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.headerInfo.messageCount = 0;
        otherHolder.messageCountView.setMessageCount(0);
        NewFriendsActivity.start(v.getContext());
    }
}

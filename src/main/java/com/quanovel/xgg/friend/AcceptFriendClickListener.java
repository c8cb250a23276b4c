/*
 * Click handler for a friend request's accept control. It passes the captured request and its row
 * position to the activity's acceptRequest, which does the accepting.
 */
package com.quanovel.xgg.friend;

import android.view.View;

class AcceptFriendClickListener implements View.OnClickListener {
    final ReceiveInfo info;
    final NewFriendsActivity activity;
    final int position;

    AcceptFriendClickListener(NewFriendsActivity activity, ReceiveInfo info, int position) {
        this.activity = activity;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.acceptRequest(info, position);
    }
}

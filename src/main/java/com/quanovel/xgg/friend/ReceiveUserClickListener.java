/*
 * Opens the detail screen of the user who sent the captured request, using its invite_uid and the
 * clicked view's context.
 */
package com.quanovel.xgg.friend;

import android.view.View;

import com.quanovel.xgg.user.UserDetailActivity;

class ReceiveUserClickListener implements View.OnClickListener {
    final ReceiveInfo info;
    final NewFriendsActivity activity;

    ReceiveUserClickListener(NewFriendsActivity activity, ReceiveInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        UserDetailActivity.start(v.getContext(), info.invite_uid);
    }

}

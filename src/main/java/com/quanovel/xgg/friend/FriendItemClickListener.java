/*
 * Opens the detail screen of the user whose uid was captured when the listener was made. The
 * clicked view only supplies the context.
 */
package com.quanovel.xgg.friend;

import android.view.View;

import com.quanovel.common.user.UserInfo;
import com.quanovel.xgg.user.UserDetailActivity;

class FriendItemClickListener implements View.OnClickListener {
    final FriendsActivity.FriendsAdapter adapter;
    final UserInfo user;

    FriendItemClickListener(FriendsActivity.FriendsAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(final View v) {
        UserDetailActivity.start(v.getContext(), user.uid);
    }
}

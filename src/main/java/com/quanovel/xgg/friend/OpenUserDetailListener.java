/*
 * Opens the user detail screen for the uid of the result this listener was built with, launched
 * from the tapped view's context.
 */
package com.quanovel.xgg.friend;

import android.view.View;

import com.quanovel.common.user.UserInfo;
import com.quanovel.xgg.user.UserDetailActivity;

class OpenUserDetailListener implements View.OnClickListener {
    final SearchFriendActivity activity;
    final UserInfo info;

    OpenUserDetailListener(SearchFriendActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        UserDetailActivity.start(v.getContext(), info.uid);
    }
}

/*
 * Opens the detail screen for the user shown in a row of the top users list, identified by that
 * user's uid.
 */
package com.quanovel.xgg.user;

import android.view.View;

import com.quanovel.common.user.UserInfo;

class UserPopTopItemClickListener implements View.OnClickListener {
    final UserPopTopActivity.UserPopTopViewHolder holder;
    final UserInfo userInfo;

    UserPopTopItemClickListener(UserPopTopActivity.UserPopTopViewHolder holder, UserInfo userInfo) {
        this.holder = holder;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        UserDetailActivity.start(v.getContext(), userInfo.uid);
    }
}

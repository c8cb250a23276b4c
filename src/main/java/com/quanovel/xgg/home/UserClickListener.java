/*
 * Row click handler that opens UserDetailActivity with the uid of the item captured when the row
 * was rendered, not looked up again at click time.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.home.data.UserItemData;
import com.quanovel.xgg.user.UserDetailActivity;

class UserClickListener implements View.OnClickListener {

    final HomeFragment fragment;
    final UserItemData data;

    UserClickListener(HomeFragment fragment, UserItemData data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        UserDetailActivity.start(v.getContext(), data.uid);
    }
}

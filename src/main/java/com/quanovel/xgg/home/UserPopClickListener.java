/*
 * Click handler for the Mine screen's follow count that opens UserPopTopActivity from the tapped
 * view's context.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.user.UserPopTopActivity;

class UserPopClickListener implements View.OnClickListener {
    final MineFragment fragment;

    UserPopClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserPopTopActivity.start(v.getContext());
    }
}

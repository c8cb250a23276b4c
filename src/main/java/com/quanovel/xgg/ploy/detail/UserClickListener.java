/*
 * Opens UserDetailActivity for the uid of the ploy captured when the listener was made, starting
 * it from the clicked view's context.
 */
package com.quanovel.xgg.ploy.detail;

import android.view.View;

import com.quanovel.common.data.Ploy;
import com.quanovel.xgg.user.UserDetailActivity;

class UserClickListener implements View.OnClickListener {
    final PloyUserInfoHolder holder;
    final Ploy ploy;

    UserClickListener(PloyUserInfoHolder holder, Ploy ploy) {
        this.holder = holder;
        this.ploy = ploy;
    }

    @Override
    public void onClick(View v) {
        UserDetailActivity.start(v.getContext(), ploy.uid);
    }
}

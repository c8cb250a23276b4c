/*
 * Opens a ploy's detail screen when tapped, unless the ploy is VIP-only and the user cannot view
 * it.
 */
package com.quanovel.xgg.user;

import android.view.View;
import android.widget.Toast;

import com.quanovel.common.data.Ploy;
import com.quanovel.common.user.UserStore;
import com.quanovel.search.R;
import com.quanovel.xgg.ploy.detail.PloyDetailActivity;

class UserPloyClickListener implements View.OnClickListener {
    final UserPloysActivity activity;
    final Ploy ploy;

    UserPloyClickListener(UserPloysActivity activity, Ploy ploy) {
        this.activity = activity;
        this.ploy = ploy;
    }

    @Override
    public void onClick(View v) {
        // Blocked when the ploy is VIP and there is no stored user or that user is not VIP. A VIP
        // ploy with a VIP user, or any non-VIP ploy, opens normally.
        if (ploy.isVip() && (UserStore.loadUser() == null || !UserStore.loadUser().userInfo.isVip())) {
            Toast.makeText(v.getContext(), R.string.ploy_view_need_vip, Toast.LENGTH_SHORT).show();
        } else {
            PloyDetailActivity.start(v.getContext(), ploy.id);
        }
    }
}

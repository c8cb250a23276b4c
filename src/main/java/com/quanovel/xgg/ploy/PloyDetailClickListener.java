/*
 * Opens the ploy detail screen for a tapped ploy card, using the request code the stock-plan
 * fragment listens for. A VIP ploy opens only for the logged-in author or a VIP user; anyone else,
 * including a logged-out user, gets a toast instead.
 */
package com.quanovel.xgg.ploy;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quanovel.common.data.Ploy;
import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;
import com.quanovel.search.R;
import com.quanovel.xgg.ploy.detail.PloyDetailActivity;

class PloyDetailClickListener implements View.OnClickListener {
    final PloyViewHolder holder;
    final Ploy ploy;

    PloyDetailClickListener(PloyViewHolder holder, Ploy ploy) {
        this.holder = holder;
        this.ploy = ploy;
    }

    @Override
    public void onClick(View v) {
        if (ploy.isVip()) {
            User user = UserStore.loadUser();
            // TextUtils.equals treats two null uids as equal, so the author check passes in that
            // case as well.
            if (user == null || !(TextUtils.equals(user.userInfo.uid, ploy.uid) || user.userInfo.isVip())) {
                Toast.makeText(v.getContext(), v.getResources().getText(R.string.ploy_view_need_vip), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        PloyDetailActivity.launch(v.getContext(), ploy.id, PloyViewHolder.REQUEST_CODE_PLOY_DETAIL);
    }
}

/*
 * Click handler on the Mine screen that opens the feedback screen with the user loaded from
 * UserStore at click time.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.common.user.UserStore;
import com.quanovel.search.FeedbackActivity;

class FeedbackClickListener implements View.OnClickListener {
    final MineFragment fragment;

    FeedbackClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FeedbackActivity.start(v.getContext(), UserStore.loadUser());
    }
}

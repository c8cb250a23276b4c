/*
 * Switches the home activity to the PLOY tab, found from the tapped view; the cast requires the
 * view to be inside a HomeActivity.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.library.util.ViewUtils;

class PloyClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    PloyClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeActivity activity = (HomeActivity) ViewUtils.getActivity(v);
        activity.showTab(HomeActivity.HomeTab.PLOY);
    }
}

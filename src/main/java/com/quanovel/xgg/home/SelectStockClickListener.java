/*
 * Click handler, bound to the fmls header in renderFmls, that casts the view's activity to
 * HomeActivity and shows the SELECT_STOCK tab.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.library.util.ViewUtils;

class SelectStockClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    SelectStockClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeActivity activity = (HomeActivity) ViewUtils.getActivity(v);
        activity.showTab(HomeActivity.HomeTab.SELECT_STOCK);
    }
}

/*
 * Opens stock detail from a user's stock list, passing the whole list and the tapped position so
 * the detail screen starts at that stock.
 */
package com.quanovel.xgg.user;

import android.view.View;

import com.quanovel.xgg.selfstock.detail.StockDetailActivity;

class UserStockClickListener implements View.OnClickListener {
    final UserDetailActivity activity;
    final int position;

    UserStockClickListener(UserDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StockDetailActivity.launch(v.getContext(), activity.userInfo.list_stock, position);
    }
}

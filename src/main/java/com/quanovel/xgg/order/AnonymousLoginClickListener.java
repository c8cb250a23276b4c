/*
 * Login button handler on the anonymous hot-news screen. It calls LoginActivity.ensureLoggedIn
 * with the clicked view's context and the argument 1.
 */
package com.quanovel.xgg.order;

import android.view.View;

import com.quanovel.xgg.login.LoginActivity;

class AnonymousLoginClickListener implements View.OnClickListener {

    final StockOrderHotNewsAnonymousActivity activity;

    AnonymousLoginClickListener(StockOrderHotNewsAnonymousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.ensureLoggedIn(v.getContext(), 1);
    }
}

/*
 * Opens the login screen in mode 1 from the self-selection page, using the clicked view's context
 * to start it.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.login.LoginActivity;

class LoginButtonListener implements View.OnClickListener {
    final SelfSelectionFragment fragment;

    LoginButtonListener(SelfSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.startLoginMode(v.getContext(), 1);
    }
}

/*
 * Starts the login screen in mode 1 when clicked on the self-selection page, using the clicked
 * view's context.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.login.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final SelfSelectionFragment fragment;

    LoginClickListener(SelfSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.startLoginMode(v.getContext(), 1);
    }
}

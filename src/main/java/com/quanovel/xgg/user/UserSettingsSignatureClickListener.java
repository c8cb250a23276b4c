/*
 * Opens the signature and intro screen for the User captured when the listener was built.
 */
package com.quanovel.xgg.user;

import android.view.View;

import com.quanovel.common.user.User;

class UserSettingsSignatureClickListener implements View.OnClickListener {
    final UserSettingsActivity activity;
    final User user;

    UserSettingsSignatureClickListener(UserSettingsActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        UserSignatureAndIntroActivity.launch(v.getContext(), user);
    }
}

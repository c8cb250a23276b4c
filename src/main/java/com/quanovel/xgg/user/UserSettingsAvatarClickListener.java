/*
 * Opens the avatar screen for the User captured when the listener was built, not one reloaded at
 * tap time.
 */
package com.quanovel.xgg.user;

import android.view.View;

import com.quanovel.common.user.User;

class UserSettingsAvatarClickListener implements View.OnClickListener {
    final UserSettingsActivity activity;
    final User user;

    UserSettingsAvatarClickListener(UserSettingsActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        UserAvatarActivity.launch(activity, user);
    }
}

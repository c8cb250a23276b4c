/*
 * Starts the password change screen from user settings; ChangePwdCallback closes that screen once
 * a change succeeds.
 */
package com.quanovel.xgg.user;

import android.content.Intent;
import android.view.View;

class UserSettingsChangePwdClickListener implements View.OnClickListener {
    final UserSettingsActivity activity;

    UserSettingsChangePwdClickListener(UserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ChangePwdActivity.class));
    }
}

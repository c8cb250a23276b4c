/*
 * Shows the sex selection dialog through the settings activity's support fragment manager.
 */
package com.quanovel.xgg.user;

import android.view.View;

class UserSettingsSexClickListener implements View.OnClickListener {
    final UserSettingsActivity activity;

    UserSettingsSexClickListener(UserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SexSelectDialog.showDialog(activity.getSupportFragmentManager());
    }
}

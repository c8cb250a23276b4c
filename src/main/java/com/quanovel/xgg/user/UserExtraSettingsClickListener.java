/*
 * Asks the extra settings screen to show its settings dialog when tapped.
 */
package com.quanovel.xgg.user;

import android.view.View;

class UserExtraSettingsClickListener implements View.OnClickListener {
    final UserExtraSettingsActivity activity;

    UserExtraSettingsClickListener(UserExtraSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSettingsDialog();
    }
}

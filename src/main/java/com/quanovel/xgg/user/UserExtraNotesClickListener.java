/*
 * Opens the notes name screen with the settings screen's baseInfo as it stands at the moment of
 * the tap.
 */
package com.quanovel.xgg.user;

import android.view.View;

class UserExtraNotesClickListener implements View.OnClickListener {
    final UserExtraSettingsActivity activity;

    UserExtraNotesClickListener(UserExtraSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserMobNotesNameActivity.launch(activity, activity.baseInfo);
    }
}

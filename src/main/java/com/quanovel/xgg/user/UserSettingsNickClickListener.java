/*
 * Opens the nickname editor with request code 110; UserNickSaveCallback answers it with RESULT_OK
 * after a successful save.
 */
package com.quanovel.xgg.user;

import android.content.Intent;
import android.view.View;

class UserSettingsNickClickListener implements View.OnClickListener {
    final UserSettingsActivity activity;

    UserSettingsNickClickListener(UserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserNickSetActivity.class);
        activity.startActivityForResult(intent, 110);
    }
}

/*
 * Opens the refresh frequency screen with the user loaded from UserStore at tap time, not one held
 * by the listener.
 */
package com.quanovel.xgg.user;

import android.view.View;

import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;

class SystemSettingsRefreshClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SystemSettingsRefreshClickListener(SystemSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        User user = UserStore.loadUser();
        SystemModRefreshFrequencyActivity.launch(v.getContext(), user);
    }
}

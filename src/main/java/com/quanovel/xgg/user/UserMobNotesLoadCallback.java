/*
 * Passes the loaded base info to the notes name screen for binding.
 */
package com.quanovel.xgg.user;

import android.support.annotation.Nullable;

import com.quanovel.common.loading.LoadLayoutCallback;
import com.quanovel.common.user.UserBaseInfo;
import com.quanovel.common.widget.LoadLayout;

class UserMobNotesLoadCallback extends LoadLayoutCallback<UserBaseInfo> {
    final UserMobNotesNameActivity activity;

    UserMobNotesLoadCallback(UserMobNotesNameActivity activity, LoadLayout loadLayout) {
        super(loadLayout);
        this.activity = activity;
    }

    @Override
    public void onParsed(UserBaseInfo returned) {
        // Parsed results also go through onSuccess.
        onSuccess(returned);
    }

    @Override
    public void onSuccess(UserBaseInfo v) {
        // The value is passed on without a null check, so a null result reaches bindBaseInfo as
        // null.
        activity.bindBaseInfo(v);
    }

    @Override
    public void onFailure(int errCode, @Nullable String errorMessage, @Nullable Throwable e) {
    }
}

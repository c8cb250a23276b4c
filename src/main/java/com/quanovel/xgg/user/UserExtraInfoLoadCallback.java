/*
 * Stores the loaded extra info on the extra settings screen and binds its views; a null result
 * changes nothing.
 */
package com.quanovel.xgg.user;

import android.support.annotation.Nullable;

import com.quanovel.common.loading.LoadLayoutCallback;
import com.quanovel.common.widget.LoadLayout;

class UserExtraInfoLoadCallback extends LoadLayoutCallback<UserExtraInfo> {
    final UserExtraSettingsActivity activity;

    UserExtraInfoLoadCallback(UserExtraSettingsActivity activity, LoadLayout loadLayout) {
        super(loadLayout);
        this.activity = activity;
    }

    @Override
    public void onParsed(UserExtraInfo returned) {
        // Parsed results reuse the success path, so both deliveries store and bind the same way.
        onSuccess(returned);
    }

    @Override
    public void onSuccess(UserExtraInfo v) {
        if (v != null) {
            activity.extraInfo = v;
            activity.bindViews();
        }
    }

    @Override
    public void onFailure(int errCode, @Nullable String errorMessage, @Nullable Throwable e) {
    }
}

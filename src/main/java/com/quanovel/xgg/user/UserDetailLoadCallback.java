/*
 * Receives a user's detail record, reverses its two monthly rate lists, then hands it to the
 * detail screen, which redraws and hides its loading state.
 */
package com.quanovel.xgg.user;

import android.support.annotation.Nullable;

import com.quanovel.common.loading.LoadLayoutCallback;
import com.quanovel.common.user.UserInfo;
import com.quanovel.common.widget.LoadLayout;

import java.util.Collections;

class UserDetailLoadCallback extends LoadLayoutCallback<UserInfo> {
    final UserDetailActivity activity;

    UserDetailLoadCallback(UserDetailActivity activity, LoadLayout loadLayout) {
        super(loadLayout);
        this.activity = activity;
    }

    @Override
    public void onParsed(UserInfo userInfo) {
        onSuccess(userInfo);
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        if (userInfo != null) {
            // reverse the monthly rate lists
            Collections.reverse(userInfo.month_idx_rate_list);
            // Both lists are reversed in place, so the record stored on the activity keeps the
            // reversed order.
            Collections.reverse(userInfo.month_my_rate_list);

            activity.userInfo = userInfo;
            activity.refreshViews();
            // Loading is hidden only after the views are refreshed; a null record leaves the
            // loading state as it is.
            activity.hideLoading();
        }
    }

    @Override
    public void onFailure(int errCode, @Nullable String errorMessage, @Nullable Throwable e) {
    }
}

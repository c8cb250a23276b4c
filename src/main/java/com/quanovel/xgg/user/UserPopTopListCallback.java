/*
 * Hands the fetched list of top users to the top users screen.
 */
package com.quanovel.xgg.user;

import android.support.annotation.Nullable;

import com.quanovel.common.user.UserInfo;
import com.quanovel.library.http.HttpCallback;

import java.util.List;

class UserPopTopListCallback extends HttpCallback<List<UserInfo>> {
    final UserPopTopActivity activity;

    UserPopTopListCallback(UserPopTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParsed(List<UserInfo> users) {
        // Parsed and successful results both call showUsers with the list as received.
        activity.showUsers(users);
    }

    @Override
    public void onSuccess(List<UserInfo> users) {
        activity.showUsers(users);
    }

    @Override
    public void onFailure(int errCode, @Nullable String errorMessage, @Nullable Throwable e) {
    }
}

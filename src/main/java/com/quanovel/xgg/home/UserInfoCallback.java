/*
 * Handles the user-info response for MineFragment. The parsed path writes the info into the stored
 * user and shows it, while the success path only shows it. Null info is ignored on both paths, and
 * failures leave the display as it is.
 */
package com.quanovel.xgg.home;

import android.support.annotation.Nullable;

import com.quanovel.common.user.User;
import com.quanovel.common.user.UserInfo;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.http.HttpCallback;

class UserInfoCallback extends HttpCallback<UserInfo> {
    final MineFragment fragment;

    UserInfoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParsed(UserInfo userInfo){
        saveUserInfo(userInfo);
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        onUserInfoLoaded(userInfo);
    }

    public void onUserInfoLoaded(UserInfo userInfo) {
        if (userInfo != null) {
            fragment.showUserInfo(userInfo);
        }
    }

    /**
     * Stores the info only when a user is saved; if no user is stored, nothing is saved or shown.
     */
    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            User user = UserStore.loadUser();
            if (user != null) {
                // Replaces only the userInfo part of the stored user and keeps its auth data.
                user.userInfo = userInfo;
                UserStore.saveUser(user);
                fragment.showUserInfo(userInfo);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable Throwable throwable) {
    }
}

/*
 * Stores users found by mobile number into the activity's usersByMobile map and refreshes its
 * adapter. Success and parsed results take the same path, and failures change nothing.
 */
package com.quanovel.xgg.friend;

import android.support.annotation.Nullable;

import com.quanovel.common.user.UserInfo;
import com.quanovel.library.http.HttpCallback;

import java.util.List;

class FriendsByMobileCallback extends HttpCallback<List<UserInfo>> {
    final SearchContactsActivity activity;

    FriendsByMobileCallback(SearchContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<UserInfo> users) {
        onParsed(users);
    }

    @Override
    public void onParsed(List<UserInfo> users) {
        // This is checked before clearing, so the list is redrawn unless the map was empty and
        // stays empty; for example, 0 old users and 0 new users skips the redraw.
        final boolean contentChanged = activity.usersByMobile.size() > 0 || (users != null && users.size() > 0);
        activity.usersByMobile.clear();
        if (users != null) {
            for (int idx = 0; idx < users.size(); idx++) {
                UserInfo user = users.get(idx);
                // The map is keyed by mobile, so if two users share a number, only the later one
                // is kept.
                activity.usersByMobile.put(user.mobile, user);
            }
        }
        if (contentChanged) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable Throwable throwable) {
    }
}

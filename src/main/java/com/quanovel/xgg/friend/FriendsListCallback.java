/*
 * Hands the server's friends list to the friends screen: onSuccess and onParsed both end in
 * setFriends with the received list.
 */
package com.quanovel.xgg.friend;

import com.quanovel.common.user.UserInfo;
import com.quanovel.library.http.HttpCallback;

import java.util.List;

class FriendsListCallback extends HttpCallback<List<UserInfo>> {
    final FriendsActivity activity;

    FriendsListCallback(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<UserInfo> data) {
        onFriendsLoaded(data);
    }

    @Override
    public void onParsed(List<UserInfo> data) {
        onFriendsRefreshed(data);
    }

    public void onFriendsLoaded(List<UserInfo> data) {
        activity.setFriends(data);
    }

    public void onFriendsRefreshed(List<UserInfo> data) {
        activity.setFriends(data);
    }

    /**
     * A failed request does nothing here, so the friends screen keeps whatever list it already
     * had.
     */
    @Override
    public void onFailure(int statusCode, String content, Throwable error) {

    }
}

/*
 * Puts the server's search results into the search screen's list through updateResults(data,
 * false), from both onSuccess and onParsed.
 */
package com.quanovel.xgg.friend;

import com.quanovel.common.user.UserInfo;
import com.quanovel.library.http.HttpCallback;

import java.util.List;

class SearchFriendsResultCallback extends HttpCallback<List<UserInfo>> {
    final SearchFriendActivity activity;

    SearchFriendsResultCallback(SearchFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<UserInfo> data) {
        showUsers(data);
    }

    @Override
    public void onParsed(List<UserInfo> data) {
        showUsers(data);
    }

    /**
     * A failed request calls nothing, so the previous results stay on screen.
     */
    @Override
    public void onFailure(int statusCode, String content, Throwable error) {

    }

    public void showUsers(List<UserInfo> data) {
        activity.updateResults(data, false);
    }
}

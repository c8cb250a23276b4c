/*
 * Keeps the search screen's set of existing friends in step with the server's friends list:
 * onSuccess and onParsed both rebuild usersByUid from the list and redraw the results so each
 * row's added or add state follows it.
 */
package com.quanovel.xgg.friend;

import com.quanovel.common.user.UserInfo;
import com.quanovel.library.http.HttpCallback;

import java.util.List;

class SearchFriendsCallback extends HttpCallback<List<UserInfo>> {
    final SearchFriendActivity activity;

    SearchFriendsCallback(SearchFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<UserInfo> data) {
        updateUsers(data);
    }

    @Override
    public void onParsed(List<UserInfo> data) {
        updateUsers(data);
    }

    /**
     * A failed request leaves usersByUid as it was.
     */
    @Override
    public void onFailure(int statusCode, String content, Throwable error) {

    }

    public void updateUsers(List<UserInfo> data) {
        // Refreshes the list only if the map had entries or new data is non-empty; going from
        // empty to empty skips the refresh.
        boolean refresh = activity.usersByUid.size() > 0 || (data != null && data.size() > 0);
        // Clearing before refilling drops friends missing from the new list; a null list leaves
        // the map empty. With map {a, b} and data [b], the map ends as {b} and refresh is true.
        activity.usersByUid.clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                UserInfo info = data.get(i);
                // If two entries share a uid, the later one replaces the earlier.
                activity.usersByUid.put(info.uid, info);
            }
        }
        if (refresh) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}

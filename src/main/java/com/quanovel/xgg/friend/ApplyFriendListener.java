/*
 * Sends a friend request for one search result when its add button is tapped, posting that user's
 * uid to the user-center friends_apply endpoint through the search screen's request manager.
 */
package com.quanovel.xgg.friend;

import android.view.View;

import com.quanovel.common.ApiParams;
import com.quanovel.common.user.UserInfo;
import com.quanovel.library.http.VoidHttpCallback;

import java.util.Map;

class ApplyFriendListener implements View.OnClickListener {
    final SearchFriendActivity activity;
    final UserInfo info;

    ApplyFriendListener(SearchFriendActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        final String url = ApiParams.buildUrl("friends_apply", ApiParams.ApiServer.UC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        params.put("friends_uid", info.uid);
        // Nothing here reacts to the reply; the row's add button only changes when
        // SearchFriendActivity rebinds the row from usersByUid.
        activity.getRequestManager().execute(url, params, new VoidHttpCallback(true), null);
    }
}

package com.quanovel.xgg.friend;

import com.quanovel.common.user.UserInfo;
import com.quanovel.library.task.SimpleTaskCallback;

import java.util.List;

/**
 * Shows contact search results and then refreshes the adapter.
 */
class SearchContactsCallback extends SimpleTaskCallback<List<UserInfo>> {
    /**
     * The search screen whose results and adapter this callback updates.
     */
    final SearchContactsActivity activity;

    SearchContactsCallback(SearchContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(List<UserInfo> data, Object dataVersion, Throwable error) {
        // The error argument is not checked, so a failed search still passes its data to
        // updateResults.
        activity.updateResults(data, false);
        // A full redraw follows, so every visible row is bound again against the new results.
        activity.adapter.notifyDataSetChanged();
    }
}

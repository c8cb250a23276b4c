/*
 * Receives the background-loaded contacts list and makes it the contacts screen's list, then
 * redraws the adapter.
 */
package com.quanovel.xgg.friend;

import com.quanovel.common.user.UserInfo;
import com.quanovel.library.task.SimpleTaskCallback;

import java.util.List;

class ContactsLoadCallback extends SimpleTaskCallback<List<UserInfo>> {
    final ContactsActivity activity;

    ContactsLoadCallback(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(List<UserInfo> data, Object dataVersion, Throwable error) {
        // The error argument is not checked, so whatever data arrives replaces the list before the
        // redraw.
        activity.contacts = data;
        activity.adapter.notifyDataSetChanged();
    }
}

/*
 * Opens one of two screens from an invite entry, chosen by the mode fixed at construction. The
 * activity reference is kept, but the screen is started from the clicked view's context.
 */
package com.quanovel.xgg.friend;

import android.view.View;

class InviteEntryClickListener implements View.OnClickListener {
    final int mode;
    final NewFriendsActivity activity;

    InviteEntryClickListener(NewFriendsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Entry 0 opens the friend search, any other entry the contacts list
        if (mode == 0) {
            SearchFriendActivity.start(v.getContext());
        } else {
            ContactsActivity.start(v.getContext(), 0);
        }
    }
}

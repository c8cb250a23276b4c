/*
 * Opens the contacts screen from the tapped view's context, passing 0 as the start argument.
 */
package com.quanovel.xgg.friend;

import android.view.View;

class OpenContactsListener implements View.OnClickListener {
    final AddFriendActivity activity;

    OpenContactsListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ContactsActivity.start(v.getContext(), 0);
    }
}

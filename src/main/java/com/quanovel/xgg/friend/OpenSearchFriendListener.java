/*
 * Starts the friend search screen from the tapped view's context; no search text or other data is
 * passed.
 */
package com.quanovel.xgg.friend;

import android.view.View;

class OpenSearchFriendListener implements View.OnClickListener {
    final AddFriendActivity activity;

    OpenSearchFriendListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchFriendActivity.start(v.getContext());
    }
}

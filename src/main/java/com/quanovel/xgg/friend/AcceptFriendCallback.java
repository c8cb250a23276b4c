package com.quanovel.xgg.friend;

import com.quanovel.library.http.VoidHttpCallback;
import com.quanovel.library.json.JsonVoid;

/**
 * Sets the request status to "1" once the server accepts it, then notifies the adapter at the row
 * of that request, after the header rows.
 */
class AcceptFriendCallback extends VoidHttpCallback {
    final ReceiveInfo info;
    final NewFriendsActivity activity;
    final int position;

    AcceptFriendCallback(NewFriendsActivity activity, boolean isMainUi, ReceiveInfo info, int position) {
        super(isMainUi);
        this.activity = activity;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onSuccessVoid(JsonVoid response) {
        // The status must be set before the adapter call so the row binds with the new state.
        info.status = "1";
        activity.adapter.notifyItemChanged(activity.getHeaderCount() + position);
    }
}

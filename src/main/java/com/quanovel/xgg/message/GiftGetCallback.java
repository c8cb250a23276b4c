/*
 * Handles the reply to opening a received gift. It notifies the listener set by
 * MessageActionListener so the list can reload, opens the gift page for the loaded gift, and
 * closes the receive dialog. Only a parsed result does this: handleSuccess and onFailure are
 * empty, so a failed request leaves the dialog open.
 */
package com.quanovel.xgg.message;

import android.support.annotation.Nullable;

import com.quanovel.library.http.HttpCallback;

class GiftGetCallback extends HttpCallback<String> {
    final GiftReceiveFragment owner;

    GiftGetCallback(GiftReceiveFragment owner, boolean ignoreOld) {
        super(ignoreOld);
        this.owner = owner;
    }

    @Override
    public void onParsed(String result) {
        handleCache(result);
    }

    public void handleSuccess(String result) {
    }

    public void handleCache(String result) {
        if (owner.listener != null)
            owner.listener.onItemClick(owner.message, owner.position);
        // Needs gift already loaded by GiftDetailCallback; a null gift skips opening the page.
        if (owner.gift != null)
            GiftActivity.start(owner.getActivity(), owner.gift.id);
        // Dismissed last so that getActivity above still returns the host activity.
        owner.dismiss();
    }

    @Override
    public void onFailure(int statusCode, @Nullable String content, @Nullable Throwable error) {
    }

    @Override
    public void onSuccess(String result) {
        handleSuccess(result);
    }
}

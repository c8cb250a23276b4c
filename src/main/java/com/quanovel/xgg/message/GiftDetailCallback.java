/*
 * Passes the gift detail requested by GiftReceiveFragment to its showGift, whether the result
 * arrives through onParsed or onSuccess. Failures are ignored, so the dialog keeps its layout's
 * placeholder content.
 */
package com.quanovel.xgg.message;

import android.support.annotation.Nullable;

import com.quanovel.common.message.Gift;
import com.quanovel.library.http.HttpCallback;

class GiftDetailCallback extends HttpCallback<Gift> {
    final GiftReceiveFragment owner;

    GiftDetailCallback(GiftReceiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onParsed(Gift result) {
        handleCache(result);
    }

    public void handleSuccess(Gift result) {
        owner.showGift(result);
    }

    public void handleCache(Gift result) {
        owner.showGift(result);
    }

    @Override
    public void onFailure(int statusCode, @Nullable String content, @Nullable Throwable error) {
    }

    @Override
    public void onSuccess(Gift result) {
        handleSuccess(result);
    }
}

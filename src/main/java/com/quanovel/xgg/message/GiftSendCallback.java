/*
 * Callback for the send-gift request, parsing the reply as JsonVoid. Parsed results go to
 * handleCache and successful ones to handleSuccess, but both are empty and onFailure does nothing,
 * so a send leaves the dialog open and changes no state.
 */
package com.quanovel.xgg.message;

import android.support.annotation.Nullable;

import com.quanovel.library.json.JsonVoid;
import com.quanovel.library.http.HttpCallback;

class GiftSendCallback extends HttpCallback<JsonVoid> {
    final GiftDialogFragment owner;

    GiftSendCallback(GiftDialogFragment owner, boolean ignoreOld) {
        super(ignoreOld);
        this.owner = owner;
    }

    @Override
    public void onParsed(JsonVoid result) {
        handleCache(result);
    }

    public void handleSuccess(JsonVoid result) {
    }

    public void handleCache(JsonVoid result) {
    }

    @Override
    public void onFailure(int statusCode, @Nullable String content, @Nullable Throwable error) {
    }

    @Override
    public void onSuccess(JsonVoid result) {
        handleSuccess(result);
    }
}

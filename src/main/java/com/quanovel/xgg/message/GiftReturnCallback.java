/*
 * Closes the gift dialog once a return-gift request yields a parsed result, dismissing both the
 * Dialog and its fragment. handleSuccess and onFailure do nothing, so a failed return leaves the
 * dialog open.
 */
package com.quanovel.xgg.message;

import android.support.annotation.Nullable;

import com.quanovel.library.http.HttpCallback;

class GiftReturnCallback extends HttpCallback<String> {
    final GiftDialogFragment owner;

    GiftReturnCallback(GiftDialogFragment owner, boolean ignoreOld) {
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
        owner.dialog.dismiss();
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

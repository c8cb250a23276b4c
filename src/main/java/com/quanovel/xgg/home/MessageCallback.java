/*
 * Passes message counts from an HTTP request to the home activity. The parsed callback hands the
 * data to dispatchMessageData. The success hook and the failure callback are empty.
 */
package com.quanovel.xgg.home;

import android.support.annotation.Nullable;

import com.quanovel.common.data.MessageData;
import com.quanovel.library.http.HttpCallback;

class MessageCallback extends HttpCallback<MessageData> {
    final HomeActivity activity;

    MessageCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParsed(MessageData data) {
        showMessage(data);
    }

    @Override
    public void onSuccess(MessageData data) {
        onMessageLoaded(data);
    }

    /**
     * Empty, so only the parsed path updates the activity.
     */
    public void onMessageLoaded(MessageData data) {
    }

    public void showMessage(MessageData data) {
        activity.dispatchMessageData(data);
    }

    @Override
    public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable Throwable throwable) {
    }
}

package com.quanovel.search;

import android.support.annotation.Nullable;

import com.quanovel.library.http.HttpCallback;
import com.quanovel.library.json.JsonVoid;

/**
 * Closes the feedback screen once the server took the feedback; a failure leaves the form for
 * another try.
 */
final class FeedbackCallback extends HttpCallback<JsonVoid> {
    final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void onParsed(JsonVoid result) {
        // A parsed result is treated as success and closes the screen.
        onSuccess(result);
    }

    @Override
    public void onSuccess(JsonVoid result) {
        activity.onSent(true);
    }

    @Override
    public void onFailure(int errno, @Nullable String msg, @Nullable Throwable error) {
        // The error details are dropped here. The form is only unlocked.
        activity.onSent(false);
    }
}

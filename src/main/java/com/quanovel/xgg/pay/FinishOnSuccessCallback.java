/*
 * Closes RedPacketActivity once a string response arrives: onParsed calls finishActivity, which
 * calls activity.finish() without reading the response. onSuccess forwards to onResponse, whose
 * body is empty, and onFailure leaves the activity open.
 */
package com.quanovel.xgg.pay;

import android.support.annotation.Nullable;

import com.quanovel.library.http.HttpCallback;

class FinishOnSuccessCallback extends HttpCallback<String> {
    final RedPacketActivity activity;

    FinishOnSuccessCallback(RedPacketActivity activity, boolean logout) {
        super(logout);
        this.activity = activity;
    }

    public void onResponse(String response) {
    }

    public void finishActivity(String response) {
        activity.finish();
    }

    @Override
    public void onParsed(String response) {
        finishActivity(response);
    }

    @Override
    public void onSuccess(String response) {
        onResponse(response);
    }

    @Override
    public void onFailure(int errNo, @Nullable String errStr, @Nullable Throwable exception) {
    }
}

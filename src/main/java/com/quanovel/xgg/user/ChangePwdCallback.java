/*
 * Handles the reply to a password change request and closes the password screen once the request
 * succeeds.
 */
package com.quanovel.xgg.user;

import android.support.annotation.Nullable;

import com.quanovel.library.http.HttpCallback;
import com.quanovel.library.json.JsonVoid;

class ChangePwdCallback extends HttpCallback<JsonVoid> {
    final ChangePwdActivity activity;

    ChangePwdCallback(ChangePwdActivity activity, boolean showLoading) {
        super(showLoading);
        this.activity = activity;
    }

    @Override
    public void onParsed(JsonVoid jsonVoid) {
        // A parsed reply takes the same path as a successful one, so either delivery closes the
        // screen.
        onSuccess(jsonVoid);
    }

    @Override
    public void onSuccess(JsonVoid jsonVoid) {
        activity.finish();
    }

    @Override
    public void onFailure(int errCode, @Nullable String errorMessage, @Nullable Throwable e) {
    }
}

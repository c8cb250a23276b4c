/*
 * Handles the sign-up request's result. A parsed response switches the hosting LoginActivity to
 * mode 1 and passes along the phone and password the user entered.
 */
package com.quanovel.xgg.login;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.quanovel.library.http.HttpCallback;
import com.quanovel.library.json.JsonVoid;

class SignUpCallback extends HttpCallback<JsonVoid> {
    final SignUpFragment fragment;

    SignUpCallback(SignUpFragment fragment, boolean showDialog) {
        super(showDialog);
        this.fragment = fragment;
    }

    @Override
    public void onParsed(JsonVoid data) {
        handleSuccess(data);
    }

    @Override
    public void onSuccess(JsonVoid data) {
        onEmptySuccess(data);
    }

    public void onEmptySuccess(JsonVoid data) {
    }

    /**
     * The fields are read when the response arrives, not when the form was submitted. If the
     * fragment is detached or hosted by another activity, the instanceof check fails and nothing
     * happens.
     */
    public void handleSuccess(JsonVoid data) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).setMode(1, fragment.phoneInput.getText().toString(), fragment.passwordInput.getText().toString());
        }
    }

    /**
     * Failures are ignored, so this callback shows the user no error.
     */
    @Override
    public void onFailure(int code, @Nullable String message, @Nullable Throwable error) {
    }
}

/*
 * Fills the signature and intro screen from the loaded info, both in its text views and in its
 * intro and signature fields.
 */
package com.quanovel.xgg.user;

import android.support.annotation.Nullable;

import com.quanovel.library.http.HttpCallback;

class UserSignatureIntroLoadCallback extends HttpCallback<UserSignatureAndIntroActivity.IntroInfo> {
    final UserSignatureAndIntroActivity activity;

    UserSignatureIntroLoadCallback(UserSignatureAndIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParsed(UserSignatureAndIntroActivity.IntroInfo introInfo) {
        onSuccess(introInfo);
    }

    @Override
    public void onSuccess(UserSignatureAndIntroActivity.IntroInfo v) {
        if (v != null) {
            activity.introView.setText(v.intro);
            activity.signatureView.setText(v.signature);

            // These fields hold the loaded values apart from the text views;
            // UserSignatureIntroSaveCallback later reads signature from them.
            activity.intro = v.intro;
            activity.signature = v.signature;
        }
    }

    @Override
    public void onFailure(int errCode, @Nullable String errorMessage, @Nullable Throwable e) {
    }
}

/*
 * Closes the extra settings screen once the exit request returns. onParsedVoid forwards to
 * onSuccessVoid, so a parsed or a successful delivery both end the screen.
 */
package com.quanovel.xgg.user;

import com.quanovel.library.http.VoidHttpCallback;
import com.quanovel.library.json.JsonVoid;

class UserExtraSettingsExitCallback extends VoidHttpCallback {
    final UserExtraSettingsActivity activity;

    UserExtraSettingsExitCallback(UserExtraSettingsActivity activity, boolean showLoading) {
        super(showLoading);
        this.activity = activity;
    }

    @Override
    public void onParsedVoid(JsonVoid jsonVoid) {
        onSuccessVoid(jsonVoid);
    }

    @Override
    public void onSuccessVoid(JsonVoid jsonVoid) {
        activity.finish();
    }
}

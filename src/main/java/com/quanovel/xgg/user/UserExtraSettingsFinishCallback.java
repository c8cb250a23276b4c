/*
 * Closes the extra settings screen when its request completes. onParsedVoid forwards to
 * onSuccessVoid, so either delivery finishes the screen.
 */
package com.quanovel.xgg.user;

import com.quanovel.library.http.VoidHttpCallback;
import com.quanovel.library.json.JsonVoid;

class UserExtraSettingsFinishCallback extends VoidHttpCallback {
    final UserExtraSettingsActivity activity;

    UserExtraSettingsFinishCallback(UserExtraSettingsActivity activity, boolean showLoading) {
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

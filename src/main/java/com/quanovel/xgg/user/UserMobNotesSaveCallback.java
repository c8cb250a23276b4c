/*
 * Closes the notes name screen after the save request completes. onParsedVoid forwards to
 * onSuccessVoid, so both deliveries finish the screen.
 */
package com.quanovel.xgg.user;

import com.quanovel.library.http.VoidHttpCallback;
import com.quanovel.library.json.JsonVoid;

class UserMobNotesSaveCallback extends VoidHttpCallback {
    final UserMobNotesNameActivity activity;

    UserMobNotesSaveCallback(UserMobNotesNameActivity activity, boolean showLoading) {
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

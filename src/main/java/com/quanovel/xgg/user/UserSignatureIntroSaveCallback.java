/*
 * After a successful save, copies the screen's signature into the stored user and closes the
 * screen with RESULT_OK.
 */
package com.quanovel.xgg.user;

import android.app.Activity;
import android.content.Intent;

import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.http.VoidHttpCallback;
import com.quanovel.library.json.JsonVoid;

class UserSignatureIntroSaveCallback extends VoidHttpCallback {
    final UserSignatureAndIntroActivity activity;

    UserSignatureIntroSaveCallback(UserSignatureAndIntroActivity activity, boolean showLoading) {
        super(showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccessVoid(JsonVoid jsonVoid) {
        super.onSuccessVoid(jsonVoid);

        // Writes the new signature into the stored user before returning RESULT_OK.
        User user = UserStore.loadUser();
        user.userInfo.signature = activity.signature;
        UserStore.saveUser(user);

        // The result intent carries no extras, so the caller learns only that the save succeeded;
        // the intro is not written into the stored user.
        Intent result = new Intent();

        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}

/*
 * After the server accepts a new nickname, writes it into the stored user and returns RESULT_OK to
 * the screen that opened the nickname editor.
 */
package com.quanovel.xgg.user;

import android.app.Activity;
import android.content.Intent;

import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.http.VoidHttpCallback;
import com.quanovel.library.json.JsonVoid;

class UserNickSaveCallback extends VoidHttpCallback {
    final UserNickSetActivity activity;
    final String nickname;

    UserNickSaveCallback(UserNickSetActivity activity, boolean showLoading, String nickname) {
        super(showLoading);
        this.activity = activity;
        this.nickname = nickname;

    }

    @Override
    public void onSuccessVoid(JsonVoid jsonVoid) {
        super.onSuccessVoid(jsonVoid);

        User user = UserStore.loadUser();
        user.userInfo.nickname = nickname;
        UserStore.saveUser(user);

        // The result intent carries no extras; the caller learns only that the save succeeded and
        // can read the nickname back from UserStore.
        Intent result = new Intent();

        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}

/*
 * Finishes a sex change after the server accepts it: stores the new value in the saved user, tells
 * the host activity, and closes the dialog.
 */
package com.quanovel.xgg.user;

import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.http.VoidHttpCallback;
import com.quanovel.library.json.JsonVoid;

class SexUpdateCallback extends VoidHttpCallback {
    final SexSelectDialog dialog;
    final String sexValue;

    SexUpdateCallback(SexSelectDialog dialog, boolean showLoading, String sexValue) {
        super(showLoading);
        this.dialog = dialog;
        this.sexValue = sexValue;

    }

    @Override
    public void onSuccessVoid(JsonVoid jsonVoid) {
        super.onSuccessVoid(jsonVoid);

        User user = UserStore.loadUser();
        // Maps m to 0 and any other value to 1, the same codes updateSex compares against.
        user.userInfo.sex = sexValue.equals("m") ? "0" : "1";
        UserStore.saveUser(user);

        // If getActivity returns null, instanceof is false, so no listener is called.
        if (dialog.getActivity() instanceof SexSelectDialog.OnSexSelectedListener) {
            ((SexSelectDialog.OnSexSelectedListener) dialog.getActivity()).onSexSelected(sexValue);
        }
        dialog.dismiss();
    }
}

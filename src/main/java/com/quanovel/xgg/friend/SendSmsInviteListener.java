/*
 * Asks the server to send an invite to a contact's phone number: on tap it posts type "mobile" and
 * the contact's number as account to send_invite, and logs the number under the tag "xgg".
 */
package com.quanovel.xgg.friend;

import android.util.Log;
import android.view.View;

import com.quanovel.common.ApiParams;
import com.quanovel.common.user.UserInfo;
import com.quanovel.library.http.VoidHttpCallback;

import java.util.Map;

class SendSmsInviteListener implements View.OnClickListener {
    final SearchContactsActivity activity;
    final UserInfo info;

    SendSmsInviteListener(SearchContactsActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        final String url = ApiParams.buildUrl("send_invite", ApiParams.ApiServer.UC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        params.put("type", "mobile");
        params.put("account", info.mobile);
        Log.i("xgg", "sendInvite sms "+info.mobile);
        // Sent with VoidHttpCallback(true) and a null last argument, as in ApplyFriendListener;
        // nothing here changes the row after the request.
        activity.getRequestManager().execute(url, params, new VoidHttpCallback(true), null);
    }
}

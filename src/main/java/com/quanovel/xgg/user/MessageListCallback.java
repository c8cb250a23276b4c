/*
 * Delivers the fetched list of message menus to the message screen.
 */
package com.quanovel.xgg.user;

import android.support.annotation.Nullable;

import com.quanovel.common.message.MessageMenuInfo;
import com.quanovel.library.http.HttpCallback;

import java.util.List;

class MessageListCallback extends HttpCallback<List<MessageMenuInfo>> {
    final MessageActivity activity;

    MessageListCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParsed(List<MessageMenuInfo> messageMenuInfos) {
        // Parsed and successful results both go to showMenus, so showMenus has to cope with being
        // called more than once for one request.
        activity.showMenus(messageMenuInfos);
    }

    @Override
    public void onSuccess(List<MessageMenuInfo> messageMenuInfos) {
        activity.showMenus(messageMenuInfos);
    }

    @Override
    public void onFailure(int errCode, @Nullable String errorMessage, @Nullable Throwable e) {
    }
}

/*
 * Passes the server's list of ReceiveInfo records to FriendsActivity.updateHeader from onSuccess
 * and onParsed, so the header is updated once for each of those calls.
 */
package com.quanovel.xgg.friend;

import com.quanovel.library.http.HttpCallback;

import java.util.List;

class ReceiveInfoCallback extends HttpCallback<List<ReceiveInfo>> {
    final FriendsActivity activity;

    ReceiveInfoCallback(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ReceiveInfo> data) {
        onReceiveInfosLoaded(data);
    }

    @Override
    public void onParsed(List<ReceiveInfo> data) {
        onReceiveInfosRefreshed(data);
    }

    public void onReceiveInfosLoaded(List<ReceiveInfo> data) {
        activity.updateHeader(data);
    }

    public void onReceiveInfosRefreshed(List<ReceiveInfo> data) {
        activity.updateHeader(data);
    }

    /**
     * A failed request does nothing here, so the header keeps its current state.
     */
    @Override
    public void onFailure(int statusCode, String content, Throwable error) {

    }
}

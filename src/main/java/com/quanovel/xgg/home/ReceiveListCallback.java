/*
 * Feeds the friend receive list from an HTTP request into MineFragment's friend badge. The parsed
 * and success callbacks both forward the list to fragment.updateFriendCount, which shows the count
 * or hides the badge for a null or empty list. Failures leave the badge unchanged.
 */
package com.quanovel.xgg.home;

import android.support.annotation.Nullable;

import com.quanovel.xgg.friend.ReceiveInfo;
import com.quanovel.library.http.HttpCallback;

import java.util.List;

class ReceiveListCallback extends HttpCallback<List<ReceiveInfo>> {
    final MineFragment fragment;

    ReceiveListCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParsed(List<ReceiveInfo> receiveList) {
        updateFriendCount(receiveList);
    }

    @Override
    public void onSuccess(List<ReceiveInfo> receiveList) {
        onReceiveListLoaded(receiveList);
    }

    public void onReceiveListLoaded(List<ReceiveInfo> receiveList) {
        fragment.updateFriendCount(receiveList);
    }

    public void updateFriendCount(List<ReceiveInfo> receiveList) {
        fragment.updateFriendCount(receiveList);
    }

    @Override
    public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable Throwable throwable) {
    }
}

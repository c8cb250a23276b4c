package com.quanovel.xgg.home;

import android.support.annotation.Nullable;

import com.quanovel.xgg.friend.ReceiveInfo;
import com.quanovel.library.http.HttpCallback;

import java.util.List;

/**
 * Receive list callback. Parsed and successful results both set the friend badge.
 */
class ReceiveListCallback extends HttpCallback {
    final MineFragment fragment;

    ReceiveListCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParsed(Object object) {
        List<ReceiveInfo> receiveList = (List<ReceiveInfo>) object;
        updateFriendCount(receiveList);
    }

    @Override
    public void onSuccess(Object object) {
        List<ReceiveInfo> receiveList = (List<ReceiveInfo>) object;
        onReceiveListLoaded(receiveList);
    }

    public void onReceiveListLoaded(List<ReceiveInfo> receiveList) {
        fragment.updateFriendCount(receiveList);
    }

    /**
     * Delegates to the fragment, which hides the badge on null or empty lists.
     */
    public void updateFriendCount(List<ReceiveInfo> receiveList) {
        fragment.updateFriendCount(receiveList);
    }

    @Override
    public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable Throwable throwable) {
    }
}

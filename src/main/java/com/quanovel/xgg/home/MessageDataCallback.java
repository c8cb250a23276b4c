/*
 * Listener that HomeFragment registers with HomeActivity. It stores the latest message data on the
 * fragment and updates the notice badge count.
 */
package com.quanovel.xgg.home;

import com.quanovel.common.data.MessageData;

class MessageDataCallback implements HomeActivity.MessageListener {

    final HomeFragment fragment;

    MessageDataCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessageCountChanged(MessageData data) {
        fragment.messageData = data;
        fragment.messageCount.setMessageCount(fragment.messageData.cnt_notice);
    }
}

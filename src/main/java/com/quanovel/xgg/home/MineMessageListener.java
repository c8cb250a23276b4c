/*
 * Registered by MineFragment with HomeActivity. On each message-count change it stores the new
 * data on the fragment and sets the message badge to its notice count.
 */
package com.quanovel.xgg.home;

import com.quanovel.common.data.MessageData;

class MineMessageListener implements HomeActivity.MessageListener {
    final MineFragment fragment;

    MineMessageListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessageCountChanged(MessageData data) {
        fragment.messageData = data;
        fragment.messageCount.setMessageCount(fragment.messageData.cnt_notice);
    }
}

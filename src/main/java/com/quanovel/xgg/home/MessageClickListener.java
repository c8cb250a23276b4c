/*
 * Opens the message screen and zeroes the notice count. When the host is HomeActivity, it then
 * redispatches the updated data so the badges show it.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.user.MessageActivity;

class MessageClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    MessageClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MessageActivity.start(v.getContext());
        // Cleared before dispatch, so listeners receive a zero count.
        fragment.messageData.cnt_notice = 0;
        if (fragment.getActivity() instanceof HomeActivity) {
            ((HomeActivity) fragment.getActivity()).dispatchMessageData(fragment.messageData);
        }
    }
}

/*
 * Handles a tap on a gift message row. A message whose status is 1 opens its gift page directly;
 * any other status shows a GiftReceiveFragment for it.
 */
package com.quanovel.xgg.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quanovel.common.message.MessageItem;

class MessageActionListener implements View.OnClickListener {
    final GiftMessageActivity.GiftViewHolder listener;
    final MessageItem message;
    final int position;

    MessageActionListener(GiftMessageActivity.GiftViewHolder listener, MessageItem message, int position) {
        this.listener = listener;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (message.status == 1) {
            GiftActivity.start(listener.itemView.getContext(), message.id);
        } else {
            // The dialog receives the message, its row position and the activity's item listener
            // as fields before show. GiftGetCallback calls that listener after the gift is opened.
            FragmentTransaction ft = listener.activity.getSupportFragmentManager().beginTransaction();

            GiftReceiveFragment dialog = (GiftReceiveFragment) Fragment
                    .instantiate(v.getContext(), GiftReceiveFragment.class.getName());
            dialog.message = message;
            dialog.position = position;
            dialog.listener = listener.activity.itemClickListener;
            dialog.show(ft, dialog.getClass().getName());
        }
    }
}

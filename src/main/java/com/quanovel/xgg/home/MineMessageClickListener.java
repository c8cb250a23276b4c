/*
 * Opens the message screen on click and then clears the fragment's notice count.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.user.MessageActivity;

class MineMessageClickListener implements View.OnClickListener {
  final MineFragment home;

  MineMessageClickListener(MineFragment home) {
    this.home = home;
  }

  @Override
  public void onClick(View v) {
    MessageActivity.start(v.getContext());
    // The count is zeroed before dispatching, so the activity receives the shared messageData with
    // no unread notices.
    home.messageData.cnt_notice = 0;
    // The dispatch is skipped when the fragment is hosted by any other activity or has none.
    if (home.getActivity() instanceof HomeActivity) {
      ((HomeActivity) home.getActivity()).dispatchMessageData(home.messageData);
    }
  }
}

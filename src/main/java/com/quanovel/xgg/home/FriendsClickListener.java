/*
 * Opens the friends screen on click, passing the clicked view's context and the user that
 * UserStore loads when the click happens.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.common.user.UserStore;
import com.quanovel.xgg.friend.FriendsActivity;

class FriendsClickListener implements View.OnClickListener {
  final MineFragment home;

  FriendsClickListener(MineFragment home) {
    this.home = home;
  }

  @Override
  public void onClick(View v) {
    FriendsActivity.start(v.getContext(), UserStore.loadUser());
  }
}

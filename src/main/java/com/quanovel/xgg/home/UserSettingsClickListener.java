/*
 * Opens user settings on click, passing the clicked view's context and the user UserStore loads at
 * click time.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.common.user.UserStore;
import com.quanovel.xgg.user.UserSettingsActivity;

class UserSettingsClickListener implements View.OnClickListener {
  final MineFragment home;

  UserSettingsClickListener(MineFragment home) {
    this.home = home;
  }

  @Override
  public void onClick(View v) {
    UserSettingsActivity.start(v.getContext(), UserStore.loadUser());
  }
}

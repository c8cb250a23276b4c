/*
 * Opens system settings on click, passing the clicked view's context and the user UserStore loads
 * at click time.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.common.user.UserStore;
import com.quanovel.xgg.user.SystemSettingsActivity;

class SystemSettingsClickListener implements View.OnClickListener {
  final MineFragment home;

  SystemSettingsClickListener(MineFragment home) {
    this.home = home;
  }

  @Override
  public void onClick(View v) {
    SystemSettingsActivity.start(v.getContext(), UserStore.loadUser());
  }
}

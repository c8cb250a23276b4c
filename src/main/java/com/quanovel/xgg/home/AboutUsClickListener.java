/*
 * Opens the about-us screen when a view is clicked, passing that view's context and the user that
 * UserStore loads at the moment of the click.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.common.user.UserStore;
import com.quanovel.xgg.user.SystemAboutUsActivity;

class AboutUsClickListener implements View.OnClickListener {
  final MineFragment home;

  AboutUsClickListener(MineFragment home) {
    this.home = home;
  }

  @Override
  public void onClick(View v) {
    SystemAboutUsActivity.start(v.getContext(), UserStore.loadUser());
  }
}

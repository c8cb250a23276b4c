/*
 * Opens the user barcode screen on click, passing the clicked view's context and the user
 * UserStore loads at click time.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.common.user.UserStore;
import com.quanovel.xgg.user.UserBarcodeActivity;

class UserBarcodeClickListener implements View.OnClickListener {
  final MineFragment home;

  UserBarcodeClickListener(MineFragment home) {
    this.home = home;
  }

  @Override
  public void onClick(View v) {
    UserBarcodeActivity.start(v.getContext(), UserStore.loadUser());
  }
}

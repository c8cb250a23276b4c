/*
 * Opens the market payment screen on click, using the context of the clicked view.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.pay.MarketPayActivity;

class MineCoinPayClickListener implements View.OnClickListener {
  final MineFragment home;

  MineCoinPayClickListener(MineFragment home) {
    this.home = home;
  }

  @Override
  public void onClick(View v) {
    MarketPayActivity.start(v.getContext());
  }
}

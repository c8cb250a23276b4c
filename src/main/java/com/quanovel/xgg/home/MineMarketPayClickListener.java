package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.xgg.pay.MarketPayActivity;

class MineMarketPayClickListener implements View.OnClickListener {
  final MineFragment home;

  MineMarketPayClickListener(MineFragment home) {
    this.home = home;
  }

  @Override
  public void onClick(View v) {
    // Same action as MineCoinPayClickListener; the fragment reference is kept but unused here.
    MarketPayActivity.start(v.getContext());
  }
}

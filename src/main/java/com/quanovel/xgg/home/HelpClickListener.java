/*
 * Opens the help page whose URL and title HelpManager gives for the "pick_stock_help_list" key,
 * using the clicked view's context.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.common.HelpManager;
import com.quanovel.search.ExpressViewHelper;

/**
 * 帮助按钮监听器
 */
class HelpClickListener implements View.OnClickListener {

  private final HomeSelectStockFragment owner;

  HelpClickListener(HomeSelectStockFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    ExpressViewHelper.open(view.getContext(),
        HelpManager.getHelpUrl("pick_stock_help_list"),
        HelpManager.getHelpTitle("pick_stock_help_list"));
  }
}

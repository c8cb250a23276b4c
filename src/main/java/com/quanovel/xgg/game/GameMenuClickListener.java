/*
 * Opens a game menu entry's url in a web view whose orientation follows is_long: any nonzero value
 * gives the landscape screen, and 0 gives the portrait one.
 */
package com.quanovel.xgg.game;

import android.view.View;

import com.quanovel.common.LandscapeWebViewActivity;
import com.quanovel.common.PortraitWebViewActivity;

class GameMenuClickListener implements View.OnClickListener {
    final GameMenuData item;
    final GameMenuListActivity activity;

    GameMenuClickListener(GameMenuListActivity activity, GameMenuData item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.is_long != 0) {
            LandscapeWebViewActivity.open(v.getContext(), item.url);
        } else {
            PortraitWebViewActivity.open(v.getContext(), item.url);
        }
    }

}

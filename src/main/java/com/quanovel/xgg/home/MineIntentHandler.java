package com.quanovel.xgg.home;

import android.content.Intent;

import com.quanovel.library.intent.IntentHandler;

/**
 * Responds to a mine intent by switching the home activity to the mine tab and reporting it
 * handled.
 */
class MineIntentHandler extends IntentHandler {

    final HomeActivity activity;

    MineIntentHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean handleMineIntent(Intent intent) {
        activity.showTab(HomeActivity.HomeTab.MINE);
        return true;
    }
}

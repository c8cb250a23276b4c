/*
 * Result handler that switches HomeActivity to the MINE tab on an OK result and returns true.
 */
package com.quanovel.xgg.home;

import android.content.Intent;

import com.quanovel.library.activity.ResultHandler;

class MineIntentHandler extends ResultHandler {

    final HomeActivity activity;

    MineIntentHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean handleResultOk(Intent intent) {
        activity.showTab(HomeActivity.HomeTab.MINE);
        return true;
    }
}

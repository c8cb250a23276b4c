/*
 * On an OK activity result, finds the home tab fragment by its class-name tag and asks it to open
 * the account page.
 */
package com.quanovel.xgg.home;

import android.content.Intent;

import com.quanovel.library.activity.ResultHandler;

class IndexRefreshResultHandler extends ResultHandler {
    final HomeActivity activity;

    IndexRefreshResultHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean handleResultOk(Intent data) {
        // Requires the START tab fragment to be present under the tag of its class name.
        HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeActivity.HomeTab.START.fragmentClass.getName());
        fragment.openAccountPage();
        return true;
    }
}

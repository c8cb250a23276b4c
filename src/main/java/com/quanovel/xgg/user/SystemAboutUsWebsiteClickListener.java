/*
 * Opens the app's fixed website address through ExpressViewHelper when the website entry on the
 * about screen is tapped.
 */
package com.quanovel.xgg.user;

import android.view.View;

import com.quanovel.search.ExpressViewHelper;

class SystemAboutUsWebsiteClickListener implements View.OnClickListener {
    final SystemAboutUsActivity activity;

    SystemAboutUsWebsiteClickListener(SystemAboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExpressViewHelper.openUrl(activity, "https://www.stockapp.example/");
    }
}

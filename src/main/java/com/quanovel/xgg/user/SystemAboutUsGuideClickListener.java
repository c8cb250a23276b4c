/*
 * Starts the guide screen from the about screen when its guide entry is tapped.
 */
package com.quanovel.xgg.user;

import android.content.Intent;
import android.view.View;

import com.quanovel.search.GuideActivity;

class SystemAboutUsGuideClickListener implements View.OnClickListener {
    final SystemAboutUsActivity activity;

    SystemAboutUsGuideClickListener(SystemAboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, GuideActivity.class));
    }
}

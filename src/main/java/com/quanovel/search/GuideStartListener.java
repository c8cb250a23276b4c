package com.quanovel.search;

import android.view.View;

/**
 * Closes the guide screen when tapped.
 */
class GuideStartListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideStartListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

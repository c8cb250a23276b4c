package com.quanovel.search;

import android.view.View;

/**
 * Forwards the submit tap. Checks and sending happen in submit().
 */
class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}

/*
 * Forwards a tap on the submit view to SavePloyActivity.savePloy; the tapped view itself is not
 * read.
 */
package com.quanovel.xgg.ploy;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    SubmitClickListener(SavePloyActivity activity) {
        this.activity = activity;
    }

    final SavePloyActivity activity;

    @Override
    public void onClick(View v) {
        activity.savePloy();
    }
}

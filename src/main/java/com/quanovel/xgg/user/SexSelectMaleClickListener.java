/*
 * Sends the male choice, passed as m, to the dialog's updateSex.
 */
package com.quanovel.xgg.user;

import android.view.View;

class SexSelectMaleClickListener implements View.OnClickListener {
    final SexSelectDialog dialog;

    SexSelectMaleClickListener(SexSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.updateSex("m");
    }
}

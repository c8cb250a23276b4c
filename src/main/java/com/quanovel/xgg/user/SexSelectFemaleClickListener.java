/*
 * Sends the female choice, passed as f, to the dialog's updateSex.
 */
package com.quanovel.xgg.user;

import android.view.View;

class SexSelectFemaleClickListener implements View.OnClickListener {
    final SexSelectDialog dialog;

    SexSelectFemaleClickListener(SexSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.updateSex("f");
    }
}

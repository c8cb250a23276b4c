/*
 * Reacts to the toggle on the save-ploy screen by recomputing the cost, and shows the push-result
 * layout only while the toggle is checked.
 */
package com.quanovel.xgg.ploy;

import android.view.View;
import android.widget.CompoundButton;

class SavePloyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SavePloyActivity activity;

    SavePloyCheckedListener(SavePloyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateConsumeCount();
        activity.pushResultLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}

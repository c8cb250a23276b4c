/*
 * Makes the tapped push-time tab the single activated tab, stores its index on the activity and
 * recomputes the cost.
 */
package com.quanovel.xgg.ploy;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final SavePloyActivity activity;

    TabClickListener(SavePloyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setActivated(true);
        int index = activity.chosePushTimeLayout.indexOfChild(v);
        // Tapping the tab that is already selected leaves it activated and skips the cost update.
        if (activity.selectedTimeIndex != index) {
            // The range check lets an out-of-range previous index, such as -1, pass without
            // deactivating anything.
            if (activity.selectedTimeIndex >= 0 && activity.selectedTimeIndex < activity.chosePushTimeLayout.getChildCount()) {
                activity.chosePushTimeLayout.getChildAt(activity.selectedTimeIndex).setActivated(false);
            }
            activity.selectedTimeIndex = index;
            activity.updateConsumeCount();
        }
    }
}

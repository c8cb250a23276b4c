/*
 * Toggles a contact row's activated state, copies the new state to the matching contact's selected
 * flag and recomputes the cost.
 */
package com.quanovel.xgg.ploy;

import android.view.View;

import com.quanovel.common.user.UserInfo;

class UserSelectClickListener implements View.OnClickListener {
    final SavePloyActivity activity;

    UserSelectClickListener(SavePloyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean selected = !v.isActivated();
        v.setActivated(selected);
        // The row's child index is used as the contact index, so the rows must stay in the same
        // order as activity.contacts.
        int index = activity.chosePushFriendsLayout.indexOfChild(v);
        ((UserInfo) activity.contacts.get(index)).selected = selected;
        activity.updateConsumeCount();
    }
}

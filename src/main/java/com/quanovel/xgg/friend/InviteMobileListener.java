/*
 * Forwards a tap on a contact's invite button to the contacts activity's sendInvite with that
 * contact's phone number, reaching the activity through the adapter.
 */
package com.quanovel.xgg.friend;

import android.view.View;

import com.quanovel.common.user.UserInfo;

class InviteMobileListener implements View.OnClickListener {
    final ContactsActivity.ContactsAdapter viewHolder;
    final UserInfo info;

    InviteMobileListener(ContactsActivity.ContactsAdapter viewHolder, UserInfo info) {
        this.viewHolder = viewHolder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        viewHolder.activity.sendInvite(info.mobile);
    }
}

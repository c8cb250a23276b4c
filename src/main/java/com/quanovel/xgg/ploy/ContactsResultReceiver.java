/*
 * Handles an OK result from the contacts screen. The chosen contact is added to the activity's
 * list, marked selected, and the contact rows and cost are refreshed; the result is claimed even
 * when nothing was added.
 */
package com.quanovel.xgg.ploy;

import android.content.Intent;

import com.quanovel.common.user.UserInfo;
import com.quanovel.library.activity.ResultHandler;
import com.quanovel.xgg.friend.ContactsActivity;

class ContactsResultReceiver extends ResultHandler {
    ContactsResultReceiver(SavePloyActivity activity) {
        this.activity = activity;
    }

    final SavePloyActivity activity;

    @Override
    protected boolean handleResultOk(Intent intent) {
        UserInfo user = ContactsActivity.getContact(intent);
        // contains relies on UserInfo equality, so a contact already in the list leaves the list,
        // its selected flag and the views untouched.
        if (!activity.contacts.contains(user)) {
            user.selected = true;
            activity.contacts.add(user);
            // The contact rows are rebuilt and the cost recomputed only when a contact was really
            // added.
            activity.updateContactViews();
            activity.updateConsumeCount();
        }
        return true;
    }

}

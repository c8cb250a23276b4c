/*
 * In select mode, a tap returns this row's contact to the caller as the "CONTACT" extra with
 * RESULT_OK and closes the contacts screen; outside select mode the tap does nothing.
 */
package com.quanovel.xgg.friend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quanovel.common.user.UserInfo;

class PickContactListener implements View.OnClickListener {
    final ContactsActivity.ContactsAdapter viewHolder;
    final UserInfo info;

    PickContactListener(ContactsActivity.ContactsAdapter viewHolder, UserInfo info) {
        this.viewHolder = viewHolder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (viewHolder.activity.selectMode) {
            Intent data = new Intent();
            data.putExtra("CONTACT", info);
            viewHolder.activity.setResult(Activity.RESULT_OK, data);
            // finish comes after setResult so the result is already set when the screen closes.
            viewHolder.activity.finish();
        }
    }
}

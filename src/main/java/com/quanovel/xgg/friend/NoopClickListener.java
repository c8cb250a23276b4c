/*
 * Click listener whose onClick body is empty, so taps on the view it is set on are ignored.
 */
package com.quanovel.xgg.friend;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final ContactsActivity.ContactsAdapter viewHolder;

    NoopClickListener(ContactsActivity.ContactsAdapter viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
    }
}

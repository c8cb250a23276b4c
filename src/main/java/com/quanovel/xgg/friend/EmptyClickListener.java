/*
 * Click listener whose onClick body is empty, so taps on the view it is set on do nothing.
 */
package com.quanovel.xgg.friend;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final ContactsActivity.ContactsAdapter viewHolder;

    EmptyClickListener(ContactsActivity.ContactsAdapter viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
    }
}

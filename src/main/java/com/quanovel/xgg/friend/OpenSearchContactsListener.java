/*
 * Starts the contact search screen from the tapped view's context; no data from the adapter is
 * passed along.
 */
package com.quanovel.xgg.friend;

import android.view.View;

class OpenSearchContactsListener implements View.OnClickListener {
    final ContactsActivity.ContactsAdapter viewHolder;

    OpenSearchContactsListener(ContactsActivity.ContactsAdapter viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        SearchContactsActivity.start(v.getContext());
    }
}

/*
 * Opens the contacts screen from the tapped view's context, passing R.id.rc_select_contact. The
 * stored activity is not read.
 */
package com.quanovel.xgg.ploy;

import android.view.View;

import com.quanovel.search.R;
import com.quanovel.xgg.friend.ContactsActivity;

class SelectContactClickListener implements View.OnClickListener {
    final SavePloyActivity activity;

    SelectContactClickListener(SavePloyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ContactsActivity.start(v.getContext(), R.id.rc_select_contact);
    }
}

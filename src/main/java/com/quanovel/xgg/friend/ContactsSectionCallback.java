/*
 * Places letter section titles in the contacts list. Positions below the activity's headCount are
 * header rows with no section; later positions map to contacts[position - headCount], and a title
 * starts at the first contact and wherever the label changes.
 */
package com.quanovel.xgg.friend;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanovel.common.user.UserInfo;
import com.quanovel.library.widget.SectionRecyclerView;
import com.quanovel.search.R;

class ContactsSectionCallback implements SectionRecyclerView.SectionListener {
    final ContactsActivity activity;

    ContactsSectionCallback(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isSection(int position) {
        return position >= activity.headCount;
    }

    @Override
    public boolean isSticky(int position) {
        // Turns the adapter position into a contacts index; with headCount 2, position 2 becomes
        // index 0, which always opens a section.
        position -= activity.headCount;
        if (position < 0) {
            return false;
        } else if(position == 0) {
            return true;
        } else {
            UserInfo current = activity.contacts.get(position);
            UserInfo previous = activity.contacts.get(position - 1);
            // Labels A, A, B give titles at indices 0 and 2 only; TextUtils.equals also counts two
            // null labels as equal.
            return !TextUtils.equals(current.label, previous.label);
        }
    }

    @Override
    public void bindTitle(View header, RecyclerView.Adapter holder, int position) {
        TextView labelView = (TextView) header.findViewById(R.id.label);
        // Uses the same headCount offset, so headCount and contacts must match what the adapter
        // shows.
        UserInfo info = activity.contacts.get(position - activity.headCount);
        labelView.setText(info.label);
    }
}

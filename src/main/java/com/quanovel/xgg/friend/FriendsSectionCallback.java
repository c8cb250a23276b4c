/*
 * Places letter section titles in the friends list, which has exactly one leading row. Position 0
 * never has a section; position p maps to friends[p - 1], and a title starts at the first friend
 * and wherever the label changes from the previous friend's.
 */
package com.quanovel.xgg.friend;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanovel.common.user.UserInfo;
import com.quanovel.library.widget.SectionRecyclerView;
import com.quanovel.search.R;

class FriendsSectionCallback implements SectionRecyclerView.SectionListener {
    final FriendsActivity activity;

    FriendsSectionCallback(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isSection(int position) {
        return position >= 1;
    }

    @Override
    public boolean isSticky(int position) {
        // Drops the single leading row; position 1 becomes index 0, the first friend, which always
        // opens a section.
        position -= 1;
        if (position < 0) {
            return false;
        } else if(position == 0) {
            return true;
        } else {
            UserInfo current = activity.friends.get(position);
            UserInfo previous = activity.friends.get(position - 1);
            // Labels A, B, B give titles at indices 0 and 1 only; two null labels count as equal.
            return !TextUtils.equals(current.label, previous.label);
        }
    }

    @Override
    public void bindTitle(View header, RecyclerView.Adapter holder, int position) {
        TextView labelView = (TextView) header.findViewById(R.id.label);
        // Same one-row offset as isSticky, so both must change together if the header count
        // changes.
        UserInfo info = activity.friends.get(position - 1);
        labelView.setText(info.label);
    }
}

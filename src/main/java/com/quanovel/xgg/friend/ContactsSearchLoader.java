/*
 * Searches the device's phone contacts for a keyword and turns each matching phone row into a
 * UserInfo, wrapped in a TaskResult for the task library. The activity supplies both the content
 * resolver and the index letter.
 */
package com.quanovel.xgg.friend;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.quanovel.common.user.UserInfo;
import com.quanovel.library.task.Loader;
import com.quanovel.library.task.TaskResult;

import java.util.ArrayList;
import java.util.List;

class ContactsSearchLoader implements Loader<Void, List<UserInfo>> {
    final String keyword;
    final SearchContactsActivity activity;

    ContactsSearchLoader(SearchContactsActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @SuppressWarnings("deprecation")
    @Override
    public TaskResult<List<UserInfo>> load(Void param) {
        List<UserInfo> users = new ArrayList<UserInfo>();
        ContentResolver cr = activity.getContentResolver();
        // data1 is the phone number column, so the keyword is matched against both the number and
        // the display name.
        String qString = "data1 like ? or display_name like ?";
        // This is a substring match: keyword 138 becomes %138%, which finds 13800001111 or any
        // name containing 138.
        String pattern = "%" + keyword + "%";
        // Results come back ordered by the primary sort key. A null cursor skips the loop, so the
        // task returns an empty list.
        Cursor phones = cr.query(Phone.CONTENT_URI, new String[]{Phone.SORT_KEY_PRIMARY, Phone.DISPLAY_NAME, Phone.NUMBER}, qString, new String[]{pattern, pattern}, Phone.SORT_KEY_PRIMARY);
        if (phones != null) {
            if (phones.moveToFirst()) {
                do {
                    UserInfo user = new UserInfo();
                    user.mobile = phones.getString(phones.getColumnIndex(Phone.NUMBER));
                    user.contactName = phones.getString(phones.getColumnIndex(Phone.DISPLAY_NAME));
                    // The label is whatever the activity's getIndexLetter returns for the
                    // contact's primary sort key.
                    user.label = activity.getIndexLetter(phones.getString(phones.getColumnIndex(Phone.SORT_KEY_PRIMARY)));
                    users.add(user);
                } while (phones.moveToNext());
            }
            phones.close();
        }
        return new TaskResult<List<UserInfo>>(users);
    }
}

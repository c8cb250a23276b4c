/*
 * Reads phone entries from the device address book and returns them as a TaskResult, one UserInfo
 * per phone row. Each entry gets the number, display name and an index label computed by the
 * activity's getIndexLetter from the row's sort key.
 */
package com.quanovel.xgg.friend;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.quanovel.common.user.UserInfo;
import com.quanovel.library.task.Loader;
import com.quanovel.library.task.TaskResult;

import java.util.ArrayList;
import java.util.List;

class ContactsLoader implements Loader<Void, List<UserInfo>> {
    final ContactsActivity activity;

    ContactsLoader(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public TaskResult<List<UserInfo>> load(Void param) {
        final List<UserInfo> contacts = new ArrayList<UserInfo>();
        // Ordering by sort_key keeps contacts with the same index letter next to each other, which
        // the section-title logic relies on when it compares each label with the previous one.
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"sort_key", "display_name", "data1"}, null, null, "sort_key"); // 升序排列
        // A null cursor yields an empty list instead of an error.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Each row is one phone number, so a contact with two numbers becomes two
                    // entries with the same name.
                    UserInfo userInfo = new UserInfo();
                    userInfo.mobile = (cursor.getString(cursor.getColumnIndex("data1")));
                    userInfo.contactName = (cursor.getString(cursor.getColumnIndex("display_name")));
                    userInfo.label = (activity.getIndexLetter(cursor.getString(cursor.getColumnIndex("sort_key"))));
                    contacts.add(userInfo);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return new TaskResult<List<UserInfo>>(contacts);
    }
}

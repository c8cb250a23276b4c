/*
 * Checks that XggDatabaseHelper skips a task's execute step when its shouldAbort hook returns
 * true, run against a fresh database.
 */
package com.quanovel.library.db;

import static org.junit.Assert.assertFalse;

import android.database.sqlite.SQLiteDatabase;

import com.quanovel.common.db.XggDatabaseHelper;
import com.quanovel.xgg.selfstock.StockScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /** The app's tasks abort while the stock list is not ready; an aborted task must not run. */
    @Test
    public void abortedTaskDoesNotRun() throws Exception {
        StockScreens.freshDatabase();
        // A one-element array lets the anonymous task record that it ran, because a local captured
        // by an inner class must be effectively final.
        final boolean[] ran = new boolean[1];
        XggDatabaseHelper.getInstance().execute(new DatabaseTask() {
            @Override
            public boolean shouldAbort(SQLiteDatabase db) {
                // This task always aborts, so execute must never be reached.
                return true;
            }

            @Override
            public boolean execute(SQLiteDatabase db) {
                ran[0] = true;
                return true;
            }
        }, true);
        assertFalse(ran[0]);
    }
}

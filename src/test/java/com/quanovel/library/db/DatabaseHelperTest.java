package com.quanovel.library.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * A table as the app declares them: an enum of columns with TABLE and VERSION.
     */
    public enum WatchColumn implements Column {
        user_id(new ColumnDesc("TEXT", true, false)),
        code(new ColumnDesc("TEXT", true, true)),
        position(new ColumnDesc("INT"));

        public static final String TABLE = "WATCH";
        public static final int VERSION = 2;

        final ColumnDesc desc;

        WatchColumn(ColumnDesc desc) {
            this.desc = desc;
        }

        @NonNull
        @Override
        public ColumnDesc getDesc() {
            return desc;
        }
    }

    static class Helper extends BaseDatabaseHelper {
        Helper(Context context, int version) {
            super(context, "test.db", null, version);
        }

        @Override
        protected void onCreateOrUpgrade(SQLiteDatabase db, int oldVersion) {
            createOrUpgradeTable(db, WatchColumn.values(), oldVersion);
        }
    }

    static class InsertTask implements DatabaseTask {
        final Helper helper;
        final String[] codes;

        InsertTask(Helper helper, String... codes) {
            this.helper = helper;
            this.codes = codes;
        }

        @Override
        public boolean shouldAbort(SQLiteDatabase db) {
            return false;
        }

        @Override
        public boolean execute(SQLiteDatabase db) {
            SQLiteStatement stmt = helper.compileInsert(WatchColumn.TABLE, WatchColumn.values(), null);
            for (int i = 0; i < codes.length; i++) {
                stmt.bindString(WatchColumn.user_id.ordinal() + 1, "u1");
                stmt.bindString(WatchColumn.code.ordinal() + 1, codes[i]);
                stmt.bindLong(WatchColumn.position.ordinal() + 1, i);
                stmt.executeInsert();
            }
            return true;
        }
    }

    static class LoadTask implements DatabaseTask {
        final List<String> rows = new ArrayList<>();

        @Override
        public boolean shouldAbort(SQLiteDatabase db) {
            return false;
        }

        @Override
        public boolean execute(SQLiteDatabase db) {
            Cursor cursor = db.query(WatchColumn.TABLE, null, WatchColumn.user_id + " = ?",
                    new String[]{"u1"}, null, null, WatchColumn.position.name());
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(cursor.getColumnIndex(WatchColumn.code.name()))
                        + "@" + cursor.getInt(cursor.getColumnIndex(WatchColumn.position.name())));
            }
            cursor.close();
            return true;
        }
    }

    private Helper helper;

    @Before
    public void setUp() {
        helper = new Helper(RuntimeEnvironment.getApplication(), 2);
    }

    @Test
    public void createsTableAndTaskReturnsInsertedRows() {
        helper.execute(new InsertTask(helper, "600000", "000001"), true);
        LoadTask load = new LoadTask();
        helper.execute(load, true);

        assertEquals(java.util.Arrays.asList("600000@0", "000001@1"), load.rows);
        Cursor index = helper.getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'index' AND tbl_name = ? AND sql LIKE ?",
                new String[]{WatchColumn.TABLE, "%(code)%"});
        assertTrue(index.moveToFirst());
        index.close();
    }

    @Test
    public void compileUpdateBindsEveryColumnAtItsOrdinal() {
        helper.execute(new InsertTask(helper, "600000", "000001"), true);

        SQLiteStatement update = helper.compileUpdate(WatchColumn.TABLE, WatchColumn.values(),
                Collections.singletonList(WatchColumn.position));
        update.bindString(WatchColumn.user_id.ordinal() + 1, "u1");
        update.bindString(WatchColumn.code.ordinal() + 1, "600000");
        update.bindLong(WatchColumn.position.ordinal() + 1, 5);
        assertEquals(1, update.executeUpdateDelete());

        SQLiteStatement delete = helper.compileUpdate(WatchColumn.TABLE,
                new Enum[]{WatchColumn.code, WatchColumn.user_id}, null);
        delete.bindString(1, "000001");
        delete.bindString(2, "u1");
        assertEquals(1, delete.executeUpdateDelete());

        LoadTask load = new LoadTask();
        helper.execute(load, true);
        assertEquals(Collections.singletonList("600000@5"), load.rows);
    }

    @Test
    public void abortedTaskDoesNotRun() {
        InsertTask insert = new InsertTask(helper, "600000") {
            @Override
            public boolean shouldAbort(SQLiteDatabase db) {
                return true;
            }
        };
        helper.execute(insert, true);
        LoadTask load = new LoadTask();
        helper.execute(load, true);
        assertFalse(load.rows.size() > 0);
    }
}

/*
 * Inserts one SelectStockCommon row holding an entry id, a user id, JSON text and the current time
 * in milliseconds. It has no precondition, because shouldAbort always returns false.
 */
package com.quanovel.common.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.quanovel.library.db.DatabaseTask;

final class SaveSelectStockCommonTask implements DatabaseTask {
    final XggDatabaseHelper dbHelper;
    final String id;
    final String userId;
    final String json;

    SaveSelectStockCommonTask(XggDatabaseHelper dbHelper, String id, String userId, String json) {
        this.dbHelper = dbHelper;
        this.id = id;
        this.userId = userId;
        this.json = json;
    }

    @Override
    public boolean shouldAbort(SQLiteDatabase db) {
        return false;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        // This is the time StockDatabase.getSelectStockJsons sorts by, newest first.
        final long now = System.currentTimeMillis();
        SQLiteStatement stmt = dbHelper.compileInsert("SelectStockCommon", SelectStockCommonColumn.values(), null);
        // SQLiteStatement.bindString rejects null with IllegalArgumentException, so id, userId and
        // json must all be non-null.
        stmt.bindString(SelectStockCommonColumn.id.ordinal() + 1, id);
        stmt.bindString(SelectStockCommonColumn.user_id.ordinal() + 1, userId);
        stmt.bindString(SelectStockCommonColumn.json.ordinal() + 1, json);
        stmt.bindLong(SelectStockCommonColumn.time.ordinal() + 1, now);
        stmt.executeInsert();

        return true;
    }
}

/*
 * Runs a single statement against the SelectStockCommon table for one entry id and one user id, as
 * a task the database helper executes. shouldAbort always returns false, so unlike the stock tasks
 * it never waits for the stock list or the user's stocks to be reported fresh.
 */
package com.quanovel.common.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.quanovel.library.db.DatabaseTask;

final class DeleteSelectStockCommonTask implements DatabaseTask {
    final XggDatabaseHelper dbHelper;
    final String id;
    final String userId;

    DeleteSelectStockCommonTask(XggDatabaseHelper dbHelper, String id, String userId) {
        this.dbHelper = dbHelper;
        this.id = id;
        this.userId = userId;
    }

    @Override
    public boolean shouldAbort(SQLiteDatabase db) {
        return false;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        SQLiteStatement stmt =
                dbHelper.compileUpdate("SelectStockCommon",
                        new Enum[]{
                                SelectStockCommonColumn.id,
                                SelectStockCommonColumn.user_id
                        }, null);
        // Positions follow the column array given to compileUpdate: id first, then user_id. The
        // affected-row count is ignored, and execute returns true in every case.
        stmt.bindString(1, id);
        stmt.bindString(2, userId);
        stmt.executeUpdateDelete();

        return true;
    }
}

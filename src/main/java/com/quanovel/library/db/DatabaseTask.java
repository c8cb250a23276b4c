package com.quanovel.library.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Work run by {@link BaseDatabaseHelper#execute(DatabaseTask, boolean)}.
 */
public interface DatabaseTask {

    /**
     * Asked first, outside the transaction; true skips the task.
     */
    boolean shouldAbort(SQLiteDatabase db);

    /**
     * Runs inside a transaction, committed when this returns true.
     */
    boolean execute(SQLiteDatabase db);
}

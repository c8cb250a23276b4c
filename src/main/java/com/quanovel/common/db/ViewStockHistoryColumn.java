/*
 * Describes the VIEW_STOCK_HISTORY table and adds a trigger that caps it near 50 rows. Rows refer
 * to STOCK by code and market, and the trigger keeps those with the newest last_time values.
 */
package com.quanovel.common.db;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.quanovel.library.db.Column;
import com.quanovel.library.db.ColumnDesc;

public enum ViewStockHistoryColumn implements Column {
    stock_code(new ColumnDesc("TEXT COLLATE UNICODE", true, false, true, StockColumn.TABLE, StockColumn.code.name())),
    stock_markt(new ColumnDesc("TEXT COLLATE UNICODE", true, false, true, StockColumn.TABLE, StockColumn.market.name())),
    last_time(new ColumnDesc("LONG", false, true));

    public static final String TABLE = "VIEW_STOCK_HISTORY";
    public static final int VERSION = 1;

    private static final String TRIGGER_DELETE = "DELETE_OVERFLOW_VIEW_STOCK_HISTORY_TRIGGER";
    private static final int MAX_COUNT = 50;

    final ColumnDesc desc;

    ViewStockHistoryColumn(@NonNull ColumnDesc desc) {
        this.desc = desc;
    }

    @NonNull
    @Override
    public ColumnDesc getDesc() {
        return desc;
    }


    /**
     * Creates the trigger only when oldVersion is below 1; SQLite rejects a second CREATE TRIGGER
     * with the same name.
     */
    public static void createTriggers(SQLiteDatabase database, int oldVersion) {
        if (oldVersion < 1) {
            String sysn = last_time.name();
            // Once an insert pushes the count above 50, rows whose last_time is not among the 50
            // largest are deleted; at 51 rows the oldest goes. Rows tied on a kept last_time all
            // stay, so ties can leave more than 50.
            database.execSQL("CREATE TRIGGER "
                    + TRIGGER_DELETE
                    + " AFTER INSERT ON "
                    + TABLE
                    + " WHEN ( SELECT count(*) FROM "
                    + TABLE
                    + " )"
                    + " > "
                    + MAX_COUNT
                    + " BEGIN DELETE FROM "
                    + TABLE
                    + " WHERE ( "
                    + sysn
                    + " NOT IN ( SELECT "
                    + sysn
                    + " FROM "
                    + TABLE
                    + " ORDER BY "
                    + sysn
                    + " DESC LIMIT "
                    + MAX_COUNT
                    + ")); END");
        }

    }
}

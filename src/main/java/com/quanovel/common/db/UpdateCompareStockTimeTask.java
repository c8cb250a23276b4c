/*
 * Gives each listed stock's COMPARE_STOCK_MAP row the current time, so getCompareStocks lists
 * those stocks among the newest. It aborts while the stock list has never been loaded. Rows are
 * matched by code and by lowercased market, the same form SaveCompareStockMapTask stores.
 */
package com.quanovel.common.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.quanovel.common.data.Stock;
import com.quanovel.library.db.DatabaseTask;

import java.util.Collections;
import java.util.List;

final class UpdateCompareStockTimeTask implements DatabaseTask {
    final XggDatabaseHelper dbHelper;
    final List stocks;

    UpdateCompareStockTimeTask(XggDatabaseHelper dbHelper, List stocks) {
        this.dbHelper = dbHelper;
        this.stocks = stocks;
    }

    @Override
    public boolean shouldAbort(SQLiteDatabase db) {
        final boolean compareListFresh = StockDatabase.ensureStockListFresh();
        return !compareListFresh;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        // Bind positions are the column ordinal plus one, following how compileUpdate numbers the
        // placeholders for this column array.
        SQLiteStatement stmt = dbHelper.compileUpdate("COMPARE_STOCK_MAP",
                CompareStockMapColumn.values(),
                Collections.singletonList(CompareStockMapColumn.last_compare_time));
        // last_compare_time is the updated column: every given stock gets the current time.
        final long now = System.currentTimeMillis();
        for(Stock stock : (List<Stock>) stocks) {
            stmt.bindLong(CompareStockMapColumn.last_compare_time.ordinal() + 1, now);
            stmt.bindString(CompareStockMapColumn.stock_code.ordinal() + 1, stock.code);
            stmt.bindString(CompareStockMapColumn.stock_markt.ordinal() + 1, stock.market.toLowerCase());
            // The affected-row count is ignored, and execute returns true in every case.
            stmt.executeUpdateDelete();
        }

        return true;
    }
}

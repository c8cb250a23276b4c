/*
 * Writes the compare-stock list into COMPARE_STOCK_MAP, one row per StockCompare holding its code,
 * lowercased market and last compare time. The task is skipped while the stock list has never been
 * loaded. The clearExisting field receives the append argument of StockDatabase.saveCompareStocks.
 * A false value therefore empties the whole table first so the list replaces it, while true adds
 * rows to what is there.
 */
package com.quanovel.common.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.quanovel.common.data.StockCompare;
import com.quanovel.library.db.DatabaseTask;

import java.util.List;

final class SaveCompareStockMapTask implements DatabaseTask {
    final boolean clearExisting;
    final XggDatabaseHelper dbHelper;
    final List compares;

        SaveCompareStockMapTask(boolean clearExisting, XggDatabaseHelper dbHelper, List compares) {
            this.clearExisting = clearExisting;
            this.dbHelper = dbHelper;
            this.compares = compares;
        }

        @Override
        public boolean shouldAbort(SQLiteDatabase db) {
            boolean dbReady = StockDatabase.ensureStockListFresh();
            return !dbReady;
        }

        @Override
        public boolean execute(SQLiteDatabase db) {
            if (!clearExisting) {
                db.execSQL("delete from COMPARE_STOCK_MAP");
            }
            // One compiled statement is reused, and each pass rebinds every position before
            // executeInsert; positions are the column ordinal plus one, following the values()
            // order given here.
            SQLiteStatement stmt = dbHelper.compileInsert("COMPARE_STOCK_MAP", CompareStockMapColumn.values(), null);
            for(StockCompare cmp : (List<StockCompare>) compares) {
                stmt.bindString(CompareStockMapColumn.stock_code.ordinal() + 1, cmp.stock.code);
                // Market is stored lowercased, which is the form the update task matches on; a
                // null stock or market throws NullPointerException.
                stmt.bindString(CompareStockMapColumn.stock_markt.ordinal() + 1, cmp.stock.market.toLowerCase());
                stmt.bindLong(CompareStockMapColumn.last_compare_time.ordinal() + 1, cmp.lastCompareTime);
                stmt.executeInsert();
            }

            return true;
        }
    }

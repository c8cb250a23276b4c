/*
 * Records recently viewed stocks in VIEW_STOCK_HISTORY as code, lowercased market and view time.
 * It aborts while the stock list has never been loaded. clearExisting carries the append argument
 * of StockDatabase.saveViewStockHistory, so false wipes the history before the new rows go in.
 */
package com.quanovel.common.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.quanovel.common.data.Stock;
import com.quanovel.library.db.DatabaseTask;

import java.util.List;

final class SaveViewStockHistoryTask implements DatabaseTask {
    final boolean clearExisting;
    final XggDatabaseHelper dbHelper;
    final List stocks;

        SaveViewStockHistoryTask(boolean clearExisting, XggDatabaseHelper dbHelper, List stocks) {
            this.clearExisting = clearExisting;
            this.dbHelper = dbHelper;
            this.stocks = stocks;
        }

        @Override
        public boolean shouldAbort(SQLiteDatabase db) {
            boolean dbReady = StockDatabase.ensureStockListFresh();
            return !dbReady;
        }

        @Override
        public boolean execute(SQLiteDatabase db) {
            // Taken once per call, so every stock saved together shares one last_time, and
            // getViewStockHistory's newest-first sort cannot order them among themselves.
            final long now = System.currentTimeMillis();
            if (!clearExisting) {
                db.execSQL("delete from VIEW_STOCK_HISTORY");
            }
            SQLiteStatement stmt = dbHelper.compileInsert("VIEW_STOCK_HISTORY", ViewStockHistoryColumn.values(), null);
            for(Stock stock : (List<Stock>) stocks) {
                stmt.bindString(ViewStockHistoryColumn.stock_code.ordinal() + 1, stock.code);
                stmt.bindString(ViewStockHistoryColumn.stock_markt.ordinal() + 1, stock.market.toLowerCase());
                stmt.bindLong(ViewStockHistoryColumn.last_time.ordinal() + 1, now);
                stmt.executeInsert();
            }

            return true;
        }
    }

/*
 * Fills in name, pinyin and type on caller-owned Stock objects by looking each one up in the STOCK
 * table by market and code. shouldAbort stops the task unless both the stock list and the user's
 * stocks are reported ready. execute sets found[0] only after the loop, so the one-element array
 * tells the caller whether the lookup ran at all. StockDatabase.loadStockDetails runs this task
 * synchronously and returns that flag.
 */
package com.quanovel.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quanovel.common.data.Stock;
import com.quanovel.library.db.DatabaseTask;

import java.util.List;

final class LoadStockDetailsTask implements DatabaseTask {
    final List stocks;
    /**
     * Written only by execute, so it stays false when the task is aborted.
     */
    final boolean[] found;

        LoadStockDetailsTask(List stocks, boolean[] found) {
            this.stocks = stocks;
            this.found = found;
        }

        @Override
        public boolean shouldAbort(SQLiteDatabase db) {
            // Either check may start a background refresh; && skips the user-stock check when the
            // stock list is not ready yet.
            boolean dbReady = StockDatabase.ensureStockListFresh() &&
                    StockDatabase.ensureUserStocksFresh();
            return !dbReady;
        }

        @Override
        public boolean execute(SQLiteDatabase db) {
            // The list is raw, so an element that is not a Stock throws ClassCastException here;
            // null entries are skipped.
            for (Stock stock : (List<Stock>) stocks) {
                if (stock != null) {
                    String selection = StockColumn.market + " = ?" + " AND " +
                            StockColumn.code + " = ?";
                    String[] selectionArgs = {stock.market, stock.code};

                    XggDatabaseHelper dbHelper = XggDatabaseHelper.getInstance();
                    // Lookups go through the helper singleton's readable database rather than the
                    // db argument.
                    SQLiteDatabase realdb = dbHelper.getReadableDatabase();
                    Cursor cursor = realdb.query(true,
                            "STOCK",
                            null,
                            selection,
                            selectionArgs,
                            null,
                            null,
                            null,
                            null);

                    if (cursor != null) {
                        // Only the first matching row is used; a stock with no match keeps its
                        // existing cname, pinyin and type.
                        if (cursor.moveToFirst()) {
                            stock.cname = cursor.getString(cursor.getColumnIndex(StockColumn.cname.name()));
                            stock.pinyin = cursor.getString(cursor.getColumnIndex(StockColumn.pinyin.name()));
                            stock.type = cursor.getInt(cursor.getColumnIndex(StockColumn.type.name()));
                        }
                        cursor.close();
                    }
                }
            }

            found[0] = true;

            return true;
        }
    }

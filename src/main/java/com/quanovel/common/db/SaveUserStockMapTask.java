/*
 * Saves one user's stock list into USER_STOCK_MAP and records each stock's position, so the list
 * reads back in the same order. It aborts unless both the stock list and the user's stocks are
 * reported ready. The clearExisting field carries the append argument of
 * StockDatabase.saveUserStocks. False removes only this user's rows before inserting and leaves
 * other users' rows untouched.
 */
package com.quanovel.common.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.quanovel.common.data.Stock;
import com.quanovel.library.db.DatabaseTask;

import java.util.List;

final class SaveUserStockMapTask implements DatabaseTask {
    final boolean clearExisting;
    final String userId;
    final XggDatabaseHelper dbHelper;
    final List stocks;

        SaveUserStockMapTask(boolean clearExisting, String userId, XggDatabaseHelper dbHelper, List stocks) {
            this.clearExisting = clearExisting;
            this.userId = userId;
            this.dbHelper = dbHelper;
            this.stocks = stocks;
        }

        @Override
        public boolean shouldAbort(SQLiteDatabase db) {
            boolean dbReady = StockDatabase.ensureStockListFresh() &&
                    StockDatabase.ensureUserStocksFresh();
            return !dbReady;
        }

        @Override
        public boolean execute(SQLiteDatabase db) {
            if (!clearExisting) {
                // The user id goes in as a bind argument rather than being concatenated into the
                // SQL.
                db.execSQL("delete from USER_STOCK_MAP" +
                                " where " + UserStockMapColumn.user_id.name() + " = ?",
                        new String[]{
                                userId
                        });
            }
            SQLiteStatement stmt = dbHelper.compileInsert("USER_STOCK_MAP", UserStockMapColumn.values(), null);
            // stock_order is the 0-based list position, so [A, B, C] gives 0, 1, 2, which
            // getUserStocks sorts on.
            int order = 0;
            for(Stock stock : (List<Stock>) stocks) {
                stmt.bindString(UserStockMapColumn.user_id.ordinal() + 1, userId);
                stmt.bindString(UserStockMapColumn.stock_code.ordinal() + 1, stock.code);
                // Lowercased market is the form UpdateUserStockOrderTask uses to find the row
                // again.
                stmt.bindString(UserStockMapColumn.stock_markt.ordinal() + 1, stock.market.toLowerCase());
                stmt.bindLong(UserStockMapColumn.stock_order.ordinal() + 1, order);
                stmt.executeInsert();
                ++order;
            }

            return true;
        }
    }

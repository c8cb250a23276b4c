/*
 * Rewrites stock_order on one user's USER_STOCK_MAP rows to follow the order of the given list,
 * which getUserStocks then sorts by. It aborts unless both the stock list and the user's stocks
 * are reported ready. Each row is found by user id, code and lowercased market, the form
 * SaveUserStockMapTask stores.
 */
package com.quanovel.common.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.quanovel.common.data.Stock;
import com.quanovel.library.db.DatabaseTask;

import java.util.Collections;
import java.util.List;

final class UpdateUserStockOrderTask implements DatabaseTask {
    final XggDatabaseHelper dbHelper;
    final List stocks;
    final String userId;

    UpdateUserStockOrderTask(XggDatabaseHelper dbHelper, List stocks, String userId) {
        this.dbHelper = dbHelper;
        this.stocks = stocks;
        this.userId = userId;
    }

    @Override
    public boolean shouldAbort(SQLiteDatabase db) {
        boolean dbReady = StockDatabase.ensureStockListFresh() &&
                StockDatabase.ensureUserStocksFresh();
        return !dbReady;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        // Bind positions are column ordinal + 1, as compileUpdate numbers the SET and WHERE
        // placeholders; the new stock_order is the list position from 0.
        SQLiteStatement stmt = dbHelper.compileUpdate("USER_STOCK_MAP", UserStockMapColumn.values(), Collections.singletonList(UserStockMapColumn.stock_order));
        int order = 0;
        for(Stock stock : (List<Stock>) stocks) {
            // Post-increment numbers positions from 0, so the list [B, A] sets B to 0 and A to 1.
            // This user's stocks that are not in the list keep their old order.
            stmt.bindLong(UserStockMapColumn.stock_order.ordinal() + 1, order++);
            stmt.bindString(UserStockMapColumn.user_id.ordinal() + 1, userId);
            stmt.bindString(UserStockMapColumn.stock_code.ordinal() + 1, stock.code);
            stmt.bindString(UserStockMapColumn.stock_markt.ordinal() + 1, stock.market.toLowerCase());
            stmt.executeUpdateDelete();
        }

        return true;
    }
}

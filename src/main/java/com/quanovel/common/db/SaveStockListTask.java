/*
 * Writes the stock catalogue into the STOCK table, one row per Stock. shouldAbort always returns
 * false, so this write does not depend on the freshness checks. The clearExisting field carries
 * the append argument of StockDatabase.replaceStockList. False deletes every STOCK row first, and
 * true adds to the existing rows.
 */
package com.quanovel.common.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.quanovel.common.data.Stock;
import com.quanovel.library.db.DatabaseTask;

import java.util.List;

final class SaveStockListTask implements DatabaseTask {
    final boolean clearExisting;
    final XggDatabaseHelper dbHelper;
    final List stocks;

         SaveStockListTask(boolean clearExisting, XggDatabaseHelper dbHelper, List stocks) {
            this.clearExisting = clearExisting;
            this.dbHelper = dbHelper;
            this.stocks = stocks;
        }

        @Override
        public boolean shouldAbort(SQLiteDatabase db) {
            return false;
        }

        @Override
        public boolean execute(SQLiteDatabase db) {
            if (!clearExisting) {
                db.execSQL("delete from STOCK");
            }
            SQLiteStatement stmt = dbHelper.compileInsert("STOCK", StockColumn.values(), null);
            for(Stock stock : (List<Stock>) stocks) {
                stmt.bindString(StockColumn.code.ordinal() + 1, stock.code);
                stmt.bindString(StockColumn.market.ordinal() + 1, stock.market.toLowerCase());
                // Falls back to name when cname is null or empty: cname "" with name "X" stores
                // "X".
                stmt.bindString(StockColumn.cname.ordinal() + 1, TextUtils.isEmpty(stock.cname) ? stock.name : stock.cname);
                // Market and pinyin are stored lowercased; a null market or pinyin throws
                // NullPointerException.
                stmt.bindString(StockColumn.pinyin.ordinal() + 1, stock.pinyin.toLowerCase());
                stmt.bindLong(StockColumn.type.ordinal() + 1, stock.type);
                stmt.executeInsert();
            }

            return true;
        }
    }

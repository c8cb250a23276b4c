/*
 * Lazily creates one shared helper for the "xgg.db" database at schema version 5. Whenever the
 * base helper calls onCreateOrUpgrade, it builds or upgrades the five tables defined by the column
 * enums, then the view-history triggers.
 */
package com.quanovel.common.db;

import android.database.sqlite.SQLiteDatabase;

import com.quanovel.library.BaseApplication;
import com.quanovel.library.db.BaseDatabaseHelper;

public class XggDatabaseHelper extends BaseDatabaseHelper {
  private static final String DB_NAME = "xgg.db";
  private static final int DB_VERSION = 5;

  /**
   * Read once without a lock, then checked again under the class lock before an instance is
   * created.
   */
  private static XggDatabaseHelper instance = null;

  public static XggDatabaseHelper getInstance() {
    if (instance == null) {
      synchronized (XggDatabaseHelper.class) {
        if (instance == null) {
          instance = new XggDatabaseHelper();
        }
      }
    }

    return instance;
  }

  private XggDatabaseHelper() {
    super(BaseApplication.getInstance(), DB_NAME, null, DB_VERSION);
  }

  @Override
  protected void onCreateOrUpgrade(SQLiteDatabase db, int oldVersion) {
    createOrUpgradeTable(db, ViewStockHistoryColumn.values(), oldVersion);
    createOrUpgradeTable(db, UserStockMapColumn.values(), oldVersion);
    createOrUpgradeTable(db, StockColumn.values(), oldVersion);
    createOrUpgradeTable(db, SelectStockCommonColumn.values(), oldVersion);
    createOrUpgradeTable(db, CompareStockMapColumn.values(), oldVersion);

    ViewStockHistoryColumn.createTriggers(db, oldVersion);

    // Only databases coming from version 1 or 2 get the type column added: oldVersion 2 runs the
    // ALTER, while 0, and 3 or later, skip it.
    if (oldVersion > 0 && oldVersion < 3) {
      // 数据版本3新增stock类型
      db.execSQL(String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s", "STOCK",
          StockColumn.type, StockColumn.type.columnDesc.sqlType));
    }
  }
}

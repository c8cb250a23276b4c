/*
 * Describes USER_STOCK_MAP, which links a user_id to a stock through code and market columns that
 * point at STOCK, with an INT stock_order.
 */
package com.quanovel.common.db;

import android.support.annotation.NonNull;

import com.quanovel.library.db.Column;
import com.quanovel.library.db.ColumnDesc;

public enum UserStockMapColumn implements Column {
    user_id(new ColumnDesc("TEXT", true, false)),
    /**
     * stock_code and stock_markt name STOCK's code and market columns through StockColumn constant
     * names, as the other map tables do.
     */
    stock_code(new ColumnDesc("TEXT COLLATE UNICODE", true, false, true, StockColumn.TABLE, StockColumn.code.name())),
    stock_markt(new ColumnDesc("TEXT COLLATE UNICODE", true, false, true, StockColumn.TABLE, StockColumn.market.name())),
    stock_order(new ColumnDesc("INT"));

    public static final String TABLE = "USER_STOCK_MAP";
    public static final int VERSION = 1;

    final ColumnDesc desc;

    UserStockMapColumn(@NonNull ColumnDesc columDescription) {
        desc = columDescription;
    }

    @Override
    @NonNull
    public ColumnDesc getDesc() {
        return desc;
    }
}

/*
 * Describes the COMPARE_STOCK_MAP table's columns: two Unicode-collated text columns whose
 * descriptors name STOCK's code and market columns, plus a LONG last compare time.
 */
package com.quanovel.common.db;

import android.support.annotation.NonNull;

import com.quanovel.library.db.Column;
import com.quanovel.library.db.ColumnDesc;

public enum CompareStockMapColumn implements Column {
    /**
     * The referenced column names come from StockColumn constant names, so renaming those
     * constants changes these references too.
     */
    stock_code(new ColumnDesc("TEXT COLLATE UNICODE", true, false, true, StockColumn.TABLE, StockColumn.code.name())),
    stock_markt(new ColumnDesc("TEXT COLLATE UNICODE", true, false, true, StockColumn.TABLE, StockColumn.market.name())),
    last_compare_time(new ColumnDesc("LONG"));

    public static final String TABLE = "COMPARE_STOCK_MAP";
    public static final int VERSION = 5;

    final ColumnDesc desc;

    CompareStockMapColumn(@NonNull ColumnDesc desc) {
        this.desc = desc;
    }

    @NonNull
    @Override
    public ColumnDesc getDesc() {
        return desc;
    }
}

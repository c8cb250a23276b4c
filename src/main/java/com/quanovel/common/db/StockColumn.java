/*
 * Describes the STOCK table: code, market, cname and pinyin as Unicode-collated text, and type as
 * INT.
 */
package com.quanovel.common.db;

import android.support.annotation.NonNull;

import com.quanovel.library.db.Column;
import com.quanovel.library.db.ColumnDesc;

public enum StockColumn implements Column {

    /**
     * Other tables' descriptors reference code.name() and market.name(), so these constant names
     * must stay as they are for those references to hold.
     */
    code(new ColumnDesc("TEXT COLLATE UNICODE", true, true)),
    market(new ColumnDesc("TEXT COLLATE UNICODE", true, true)),
    cname(new ColumnDesc("TEXT COLLATE UNICODE", false, true)),
    pinyin(new ColumnDesc("TEXT COLLATE UNICODE", false, true)),
    type(new ColumnDesc("INT", false, false));

    public static final String TABLE = "STOCK";
    public static final int VERSION = 1;

    final ColumnDesc columnDesc;

    StockColumn(@NonNull ColumnDesc columnDesc) {
        this.columnDesc = columnDesc;
    }

    @Override
    @NonNull
    public ColumnDesc getDesc() {
        return columnDesc;
    }
}

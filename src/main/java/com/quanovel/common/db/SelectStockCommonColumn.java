/*
 * Describes the SelectStockCommon table: id, user_id, a json text column and a LONG time, each
 * with its ColumnDesc exposed through getDesc.
 */
package com.quanovel.common.db;

import android.support.annotation.NonNull;

import com.quanovel.library.db.Column;
import com.quanovel.library.db.ColumnDesc;

public enum SelectStockCommonColumn implements Column {
    id(new ColumnDesc("TEXT", true, false)),
    user_id(new ColumnDesc("TEXT", true, false)),
    json(new ColumnDesc("TEXT")),
    time(new ColumnDesc("LONG", false, true));

    public static final String TABLE = "SelectStockCommon";
    public static final int VERSION = 2;

    /**
     * Set once in the constructor and returned unchanged by getDesc.
     */
    final ColumnDesc columnDesc;

    SelectStockCommonColumn(@NonNull ColumnDesc columnDesc) {
        this.columnDesc = columnDesc;
    }

    @NonNull
    @Override
    public ColumnDesc getDesc() {
        return columnDesc;
    }
}

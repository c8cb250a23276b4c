package com.quanovel.library.db;

import android.support.annotation.NonNull;

/**
 * A table column, implemented by an enum: the enum's name() is the column name and its ordinal()
 * the column's place in the table (and its bind position minus one). The enum also declares
 * {@code public static final String TABLE} and {@code int VERSION}, read by
 * {@link BaseDatabaseHelper#createOrUpgradeTable}.
 */
public interface Column {

    /**
     * Must not be null, because createOrUpgradeTable reads it for every column without a check.
     */
    @NonNull
    ColumnDesc getDesc();
}

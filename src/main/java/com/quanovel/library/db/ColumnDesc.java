package com.quanovel.library.db;

/**
 * SQL type and constraints of one column.
 */
public class ColumnDesc {

    public final String sqlType;
    /**
     * Part of the table's (possibly composite) primary key.
     */
    public final boolean primaryKey;
    /**
     * Gets an index of its own.
     */
    public final boolean indexed;
    /**
     * References refColumn of refTable.
     */
    public final boolean foreignKey;
    public final String refTable;
    public final String refColumn;

    /**
     * A plain column with no key, no index and no reference.
     */
    public ColumnDesc(String sqlType) {
        this(sqlType, false, false);
    }

    public ColumnDesc(String sqlType, boolean primaryKey, boolean indexed) {
        this(sqlType, primaryKey, indexed, false, null, null);
    }

    /**
     * refTable and refColumn are read only when foreignKey is true. Columns that share a refTable
     * are joined into one composite FOREIGN KEY.
     */
    public ColumnDesc(String sqlType, boolean primaryKey, boolean indexed, boolean foreignKey,
                      String refTable, String refColumn) {
        this.sqlType = sqlType;
        this.primaryKey = primaryKey;
        this.indexed = indexed;
        this.foreignKey = foreignKey;
        this.refTable = refTable;
        this.refColumn = refColumn;
    }
}

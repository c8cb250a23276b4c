package com.quanovel.library.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates and upgrades tables described by {@link Column} enums, compiles their insert and update
 * statements and runs {@link DatabaseTask}s in transactions.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An old version of 0 makes every table whose VERSION is at least 1 get created.
        onCreateOrUpgrade(db, 0);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // newVersion is not passed on; each table compares oldVersion only with its own VERSION.
        onCreateOrUpgrade(db, oldVersion);
    }

    /**
     * Creates every table on a new database (oldVersion 0) and brings the tables up to date from
     * oldVersion otherwise.
     */
    protected abstract void onCreateOrUpgrade(SQLiteDatabase db, int oldVersion);

    /**
     * (Re)creates the table of the given columns when the database predates the table's VERSION:
     * the table is dropped and created anew, with its primary key, foreign keys and indexes.
     */
    protected <C extends Enum<C> & Column> void createOrUpgradeTable(SQLiteDatabase db, C[] columns, int oldVersion) {
        // columns must hold at least one constant; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        Class<?> columnClass = columns[0].getDeclaringClass();
        String table;
        int version;
        try {
            // These are static fields, so they are read with a null instance. A missing field
            // fails fast as an IllegalArgumentException.
            table = (String) columnClass.getField("TABLE").get(null);
            version = columnClass.getField("VERSION").getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalArgumentException(columnClass + " needs public static TABLE and VERSION", e);
        }
        // Example: oldVersion 3 with VERSION 3 keeps the table and its rows, while VERSION 4 drops
        // and recreates it, losing every row.
        if (oldVersion >= version) {
            return;
        }
        db.execSQL("DROP TABLE IF EXISTS " + table);

        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table).append(" (");
        List<String> keys = new ArrayList<>();
        // A LinkedHashMap keeps referenced tables in the order of their first column. All columns
        // pointing to one table form one composite FOREIGN KEY.
        Map<String, List<C>> references = new LinkedHashMap<>();
        for (int i = 0; i < columns.length; i++) {
            ColumnDesc desc = columns[i].getDesc();
            // Column order in the CREATE follows the array, which is what makes ordinal + 1 the
            // bind position.
            sql.append(i == 0 ? "" : ", ").append(columns[i].name()).append(' ').append(desc.sqlType);
            if (desc.primaryKey) {
                keys.add(columns[i].name());
            }
            if (desc.foreignKey) {
                List<C> list = references.get(desc.refTable);
                if (list == null) {
                    list = new ArrayList<>();
                    references.put(desc.refTable, list);
                }
                list.add(columns[i]);
            }
        }
        // Several primaryKey columns form one composite key, for example PRIMARY KEY (a, b).
        if (!keys.isEmpty()) {
            sql.append(", PRIMARY KEY (").append(join(keys)).append(')');
        }
        for (Map.Entry<String, List<C>> reference : references.entrySet()) {
            List<String> from = new ArrayList<>();
            List<String> to = new ArrayList<>();
            for (C column : reference.getValue()) {
                from.add(column.name());
                to.add(column.getDesc().refColumn);
            }
            // Example: columns a and b referencing x and y of table t give FOREIGN KEY (a, b)
            // REFERENCES t (x, y).
            sql.append(", FOREIGN KEY (").append(join(from)).append(") REFERENCES ")
                    .append(reference.getKey()).append(" (").append(join(to)).append(')');
        }
        db.execSQL(sql.append(')').toString());

        for (C column : columns) {
            if (column.getDesc().indexed) {
                // The index is named table_column_index. The DROP above removed the old indexes
                // along with the table, so these are rebuilt each time.
                db.execSQL("CREATE INDEX IF NOT EXISTS " + table + "_" + column.name() + "_index ON "
                        + table + " (" + column.name() + ")");
            }
        }
    }

    /**
     * INSERT of the given columns; the value of columns[i] is bound at i + 1 (the ordinal + 1 when
     * columns is values()). A row with the same key is replaced unless another conflict algorithm
     * (ROLLBACK, ABORT, FAIL, IGNORE) is given.
     */
    public SQLiteStatement compileInsert(String table, Column[] columns, String conflictAlgorithm) {
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            names.append(i == 0 ? "" : ", ").append(((Enum<?>) columns[i]).name());
            values.append(i == 0 ? "?" : ", ?");
        }
        // A null conflictAlgorithm gives INSERT OR REPLACE; any other value is placed verbatim
        // after OR.
        String sql = "INSERT OR " + (conflictAlgorithm == null ? "REPLACE" : conflictAlgorithm) + " INTO "
                + table + " (" + names + ") VALUES (" + values + ")";
        // The caller owns the compiled statement and binds the values in the order of columns.
        return getWritableDatabase().compileStatement(sql);
    }

    /**
     * UPDATE setting updateColumns on the rows matching all other given columns, or DELETE of the
     * matching rows when updateColumns is null. Every column is bound at its place in columns + 1
     * (the ordinal + 1 when columns is values()), whether it is set or matched.
     */
    public SQLiteStatement compileUpdate(String table, Enum<?>[] columns, List<? extends Column> updateColumns) {
        StringBuilder set = new StringBuilder();
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            // contains uses equals, so updateColumns must hold the same enum constants as columns.
            StringBuilder part = updateColumns != null && updateColumns.contains(columns[i]) ? set : where;
            // Numbered parameters ?N keep each column at position i + 1 whichever clause it lands
            // in. Example: columns (a, b, c) with updateColumns [b] give UPDATE t SET b = ?2 WHERE
            // a = ?1 AND c = ?3.
            part.append(part.length() == 0 ? "" : part == set ? ", " : " AND ")
                    .append(columns[i].name()).append(" = ?").append(i + 1);
        }
        // At least one column must stay out of updateColumns, because the WHERE clause needs a
        // condition.
        String sql = updateColumns == null
                ? "DELETE FROM " + table + " WHERE " + where
                : "UPDATE " + table + " SET " + set + " WHERE " + where;
        return getWritableDatabase().compileStatement(sql);
    }

    /**
     * Runs the task on the calling thread (sync) or on a serial background thread.
     */
    public void execute(final DatabaseTask task, boolean sync) {
        if (sync) {
            run(task);
        } else {
            // SERIAL_EXECUTOR runs one task at a time in submission order, and it is shared with
            // other AsyncTask work in the process.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    BaseDatabaseHelper.this.run(task);
                }
            });
        }
    }

    private void run(DatabaseTask task) {
        SQLiteDatabase db = getWritableDatabase();
        // shouldAbort runs before beginTransaction, so an aborted task never opens a transaction.
        if (task.shouldAbort(db)) {
            return;
        }
        db.beginTransaction();
        try {
            // A false return or an exception leaves the transaction unmarked, so endTransaction
            // rolls it back. An exception still propagates to the caller.
            if (task.execute(db)) {
                db.setTransactionSuccessful();
            }
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Joins the items with ", "; an empty list gives an empty string.
     */
    private static String join(List<String> items) {
        StringBuilder builder = new StringBuilder();
        for (String item : items) {
            builder.append(builder.length() == 0 ? "" : ", ").append(item);
        }
        return builder.toString();
    }
}

/*
 * Static entry point for the app's local stock data: the shared stock catalogue, each user's stock
 * list, the compare list, view history and saved JSON entries. Every write wraps its arguments in
 * a DatabaseTask and hands it to the XggDatabaseHelper singleton with a sync flag. Most of those
 * tasks first call ensureStockListFresh, and for user data ensureUserStocksFresh, and abort when
 * either reports not ready. Most reads query the helper's readable database on the calling thread
 * after the same checks, and return an empty list or false when data is not ready. Both checks
 * keep their state in default SharedPreferences and start background HTTP downloads when data is
 * stale or missing.
 */
package com.quanovel.common.db;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.quanovel.common.ApiParams;
import com.quanovel.common.XggApplication;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockCompare;
import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.http.HttpRequests;
import com.quanovel.library.http.HttpTask;
import com.quanovel.library.task.TaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 股票数据库.
 */
public class StockDatabase {

    /**
     * Only static members; never instantiated.
     */
    private StockDatabase() {}

    /**
     * 建立股票列表
     * @param stocks 股票
     * @param append 默认为覆盖已存在的股票列表，append为true时在已有列表上追加
     * @param sync   同步保存股票表
     */
    public static void replaceStockList(List<Stock> stocks, boolean append, boolean sync) {
        // append becomes the task's clearExisting, so append=false empties STOCK before the new
        // rows are inserted.
        final XggDatabaseHelper helper = XggDatabaseHelper.getInstance();
        helper.execute(new SaveStockListTask(append, helper, stocks), sync);
    }

    /**
     * Fills the given Stock objects in place and returns false when the task aborted because data
     * was not ready.
     */
    @WorkerThread
    public static boolean loadStockDetails(List<Stock> stocks, String shad) {
        // One-element array so the task can hand its result back to this frame.
        final boolean[] dbReady = new boolean[1];
        // Run synchronously, so dbReady[0] is false on return only when the task aborted because
        // the data was not ready.
        XggDatabaseHelper.getInstance().execute(new LoadStockDetailsTask(stocks, dbReady), true);
        return dbReady[0];
    }

    /**
     * 搜索股票，必要时在后台丢一个股票列表更新任务.
     * @param match 模板（能对应的部分：cname, pinyin, code）
     * @param limit 显示上限
     */
    @WorkerThread
    public static List<Stock> searchStocks(String match, int limit) {
        // Returns an empty list while the stock list has never been loaded, even though a download
        // may then be under way.
        List<Stock> result = new ArrayList<>();
        boolean dbReady = ensureStockListFresh();
        if (dbReady) {
            String filter = StockColumn.cname + " like ? OR " +
                    StockColumn.pinyin + " like ? OR " +
                    StockColumn.code + " like ?";
            // cname matches anywhere, while pinyin and code match only as a prefix. For example,
            // match "60" gives "%60%", "60%", "60%", so code 600000 matches. Any % or _ in match
            // acts as a LIKE wildcard, and SQLite's LIKE ignores ASCII case.
            String[] filterArgs = {"%" + match + "%", match + "%", match + "%"};
            // Sorted by name, then pinyin, then code; the limit is passed as text, as query()
            // expects.
            String order = StockColumn.cname + ", " + StockColumn.pinyin + ", " + StockColumn.code;
            String limitStr = String.valueOf(limit);

            XggDatabaseHelper dbHelper = XggDatabaseHelper.getInstance();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(true,
                    "STOCK",
                    null,
                    filter,
                    filterArgs,
                    null,
                    null,
                    order,
                    limitStr);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Stock stock = new Stock();
                        stock.code = cursor.getString(cursor.getColumnIndex(StockColumn.code.name()));
                        stock.market = cursor.getString(cursor.getColumnIndex(StockColumn.market.name()));
                        stock.cname = cursor.getString(cursor.getColumnIndex(StockColumn.cname.name()));
                        stock.pinyin = cursor.getString(cursor.getColumnIndex(StockColumn.pinyin.name()));
                        stock.type = cursor.getInt(cursor.getColumnIndex(StockColumn.type.name()));
                        result.add(stock);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }

        return result;
    }

    @WorkerThread
    public static List<Stock> findStocksByCodes(List<String> codes) {
        List<Stock> result = new ArrayList<>();
        // An empty codes list would build an empty filter that matches every row, so it is
        // skipped and no rows are returned.
        boolean dbReady = ensureStockListFresh();
        // The freshness check runs even when codes is empty, and a null codes list throws
        // NullPointerException.
        if (dbReady && !codes.isEmpty()) {
            StringBuilder filter = new StringBuilder();
            String[] filterArgs = new String[codes.size()];
            int index = 0;
            for (String code : codes) {
                // For ["600000", "000001"] this builds "code = ? OR code = ?" with those two
                // arguments. Codes match in any market, so one code can return several rows.
                filter.append(filter.length() > 0 ? " OR " : "");
                filter.append(StockColumn.code)
                        .append(" = ?");
                filterArgs[index++] = code;
            }

            XggDatabaseHelper dbHelper = XggDatabaseHelper.getInstance();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(true,
                    "STOCK",
                    null,
                    filter.toString(),
                    filterArgs,
                    null,
                    null,
                    null,
                    null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Stock stock = new Stock();
                        stock.code = cursor.getString(cursor.getColumnIndex(StockColumn.code.name()));
                        stock.market = cursor.getString(cursor.getColumnIndex(StockColumn.market.name()));
                        stock.cname = cursor.getString(cursor.getColumnIndex(StockColumn.cname.name()));
                        stock.pinyin = cursor.getString(cursor.getColumnIndex(StockColumn.pinyin.name()));
                        stock.type = cursor.getInt(cursor.getColumnIndex(StockColumn.type.name()));
                        result.add(stock);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }

        return result;
    }

    /**
     * 添至用户自选
     * @param stocks 股票列表
     * @param append 是否保留旧数据
     * @param sync   同步保存股票表
     */
    public static void saveUserStocks(@NonNull String preKey,
                                      List<Stock> stocks,
                                      boolean append,
                                      boolean sync) {
        // On replace, the per-key flag is set before the write is queued. ensureUserStocksFresh
        // reads this key for the logged-in user's uid, so it then treats the list as loaded and
        // does not fetch it. apply() updates the in-memory value at once and writes to disk later.
        if (!append) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(XggApplication.getInstance());
            pref.edit().putBoolean(userStockListTimeKey(preKey), true).apply();
        }

        XggDatabaseHelper helper = XggDatabaseHelper.getInstance();
        // preKey becomes the task's user id, and append=false deletes only that key's rows.
        helper.execute(new SaveUserStockMapTask(append, preKey, helper, stocks), sync);
    }

    @WorkerThread
    public static boolean hasUserStocks(@NonNull String preKey, boolean lax) {
        boolean hasUserStocks = false;
        // lax skips both checks, so the count runs against whatever is stored and starts no
        // refresh.
        boolean readyDb = lax ||
                (ensureStockListFresh() &&
                        ensureUserStocksFresh());
        if (readyDb) {
            // COUNT(*) yields one row; count stays 0 when the cursor is null or empty.
            String[] columns = {"COUNT(*)"};
            String selection = UserStockMapColumn.user_id + " = ?";
            String[] selectionArgs = {preKey};
            XggDatabaseHelper dbHelper = XggDatabaseHelper.getInstance();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(false,
                    "USER_STOCK_MAP",
                    columns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    null);
            int count = 0;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
            }

            hasUserStocks = (count > 0);
        }

        return hasUserStocks;
    }

    /**
     * 取用户自选股列表.
     */
    @WorkerThread
    public static List<Stock> getUserStocks(@NonNull String preKey) {
        List<Stock> result = new ArrayList<>();
        // Only the stock-list check runs here, not the user-stock one.
        boolean dbReady = ensureStockListFresh();
        if (dbReady) {
            // Joins each user row to its catalogue row on both code and market, so user rows with
            // no STOCK match are left out.
            String table = "USER_STOCK_MAP" +
                    " JOIN " + "STOCK" +
                    " ON " + UserStockMapColumn.stock_code + " = " + StockColumn.code +
                    " AND " + UserStockMapColumn.stock_markt + " = " + StockColumn.market;
            // Holds every StockColumn name plus stock_order in the last slot: n stock columns give
            // n + 1 entries.
            String[] columns = new String[StockColumn.values().length + 1];
            for (int i = 0; i < columns.length - 1; ++i) {
                columns[i] = StockColumn.values()[i].name();
            }
            columns[columns.length - 1] = UserStockMapColumn.stock_order.name();
            String selection = UserStockMapColumn.user_id + " = ?";
            String[] selectionArgs = {preKey};
            // Ascending stock_order restores the order written by SaveUserStockMapTask or
            // UpdateUserStockOrderTask.
            String order = UserStockMapColumn.stock_order.name();

            XggDatabaseHelper dbHelper = XggDatabaseHelper.getInstance();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(true,
                    table,
                    columns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    order,
                    null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Stock stock = new Stock();
                        stock.code = cursor.getString(cursor.getColumnIndex(StockColumn.code.name()));
                        stock.market = cursor.getString(cursor.getColumnIndex(StockColumn.market.name()));
                        stock.cname = cursor.getString(cursor.getColumnIndex(StockColumn.cname.name()));
                        stock.pinyin = cursor.getString(cursor.getColumnIndex(StockColumn.pinyin.name()));
                        stock.type = cursor.getInt(cursor.getColumnIndex(StockColumn.type.name()));
                        result.add(stock);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }

        return result;
    }

    /**
    * 更新用户自选股排序.
    * <p>
     * 会丢一个顺序更新任务过去，数据未就绪时会在更新前抛弃此请求
    * @param stocks 股票列表
    * @param sync 设为true时强制同步保存股票
    */
    public static void updateUserStockOrder(@NonNull String preKey, List<Stock> stocks, boolean sync) {

        XggDatabaseHelper helper = XggDatabaseHelper.getInstance();
        // preKey is passed as the task's userId, which confines the reorder to that user's rows.
        helper.execute(new UpdateUserStockOrderTask(helper, stocks, preKey), sync);
    }

    /**
     * 添至对比股
     * @param stocks 股票列表
     * @param append 是否保留旧数据
     * @param sync   同步保存股票表
     */
    public static void saveCompareStocks(List<StockCompare> stocks,
                                         boolean append,
                                         boolean sync) {

        XggDatabaseHelper helper = XggDatabaseHelper.getInstance();
        // append becomes clearExisting, so append=false replaces the whole compare table.
        helper.execute(new SaveCompareStockMapTask(append, helper, stocks), sync);
    }

    /**
     * 是否已在对比列表.
     */
    @WorkerThread
    public static boolean isCompareStock(@NonNull Stock stock) {

        boolean isCompareStock = false;
        // True only when at least one row matches both code and market, and false while the stock
        // list is not ready.
        boolean readyDb = ensureStockListFresh();
        if (readyDb) {
            String[] columns = {"COUNT(*)"};
            String selection = CompareStockMapColumn.stock_code.name() + " = ?" +
                    " AND " +
                    CompareStockMapColumn.stock_markt.name() + " = ?";
            String[] selectionArgs = {stock.code, stock.market};

            XggDatabaseHelper dbHelper = XggDatabaseHelper.getInstance();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(false,
                    "COMPARE_STOCK_MAP",
                    columns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    null);
            int count = 0;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
            }

            isCompareStock = (count > 0);
        }

        return isCompareStock;
    }

    /**
     * 取历史对比股列表.
     */
    @WorkerThread
    public static List<StockCompare> getCompareStocks() {

        List<StockCompare> stocks = new ArrayList<>();
        boolean dbReady = ensureStockListFresh();
        if (dbReady) {
            String table = "COMPARE_STOCK_MAP" +
                    " JOIN " + "STOCK" +
                    " ON " + CompareStockMapColumn.stock_code + " = " + StockColumn.code +
                    " AND " + CompareStockMapColumn.stock_markt + " = " + StockColumn.market;
            // Same layout as in getUserStocks, with last_compare_time in the final slot.
            String[] columns = new String[StockColumn.values().length + 1];
            for (int i = 0; i < StockColumn.values().length; ++i) {
                columns[i] = StockColumn.values()[i].name();
            }
            columns[columns.length - 1] = CompareStockMapColumn.last_compare_time.name();
            // The most recently compared stock comes first.
            String order = CompareStockMapColumn.last_compare_time.name() +
                    " DESC";

            XggDatabaseHelper dbHelper = XggDatabaseHelper.getInstance();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(true,
                    table,
                    columns,
                    null,
                    null,
                    null,
                    null,
                    order,
                    null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        StockCompare stock = new StockCompare();
                        stock.stock.code = cursor.getString(cursor.getColumnIndex(StockColumn.code.name()));
                        stock.stock.market = cursor.getString(cursor.getColumnIndex(StockColumn.market.name()));
                        stock.stock.cname = cursor.getString(cursor.getColumnIndex(StockColumn.cname.name()));
                        stock.stock.pinyin = cursor.getString(cursor.getColumnIndex(StockColumn.pinyin.name()));
                        stock.stock.type = cursor.getInt(cursor.getColumnIndex(StockColumn.type.name()));
                        // Read as a long, because it holds the millisecond time written by the
                        // save or update task.
                        stock.lastCompareTime = cursor.getLong(cursor.getColumnIndex(CompareStockMapColumn.last_compare_time.name()));
                        stocks.add(stock);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }

        return stocks;
    }

    /**
     * 更新对比股最后参于对比的时间.
     * @param stocks 引用的列表对象要严格与添加时的对象一致（与stock_code, stock_markt对应）
     */
    public static void updateCompareStockTime(@NonNull String preKey, List<? extends Stock> stocks, boolean sync) {

        XggDatabaseHelper helper = XggDatabaseHelper.getInstance();
        // The task gives every listed stock one shared current time, and it aborts while the stock
        // list is not ready.
        helper.execute(new UpdateCompareStockTimeTask(helper, stocks), sync);
    }

    /**
     * 保存最近查看的股票.
     *
     * @param stocks 股票列表
     * @param append 是否保留旧数据
     * @param sync   同步保存股票列
     */
    public static void saveViewStockHistory(List<Stock> stocks,
                                            boolean append,
                                            boolean sync) {

        XggDatabaseHelper helper = XggDatabaseHelper.getInstance();
        // append becomes clearExisting, so append=false clears the history first.
        helper.execute(new SaveViewStockHistoryTask(append, helper, stocks), sync);
    }

    /**
     * 取最近查看的股票列表
     */
    @WorkerThread
    public static List<Stock> getViewStockHistory() {
        List<Stock> stocks = new ArrayList<>();
        boolean readyDb = ensureStockListFresh();
        if (readyDb) {
            String table = "VIEW_STOCK_HISTORY" +
                    " JOIN " + "STOCK" +
                    " ON " + ViewStockHistoryColumn.stock_code + " = " + StockColumn.code +
                    " AND " + ViewStockHistoryColumn.stock_markt + " = " + StockColumn.market;
            String[] columns = new String[StockColumn.values().length + 1];
            for (int i = 0; i < columns.length - 1; ++i) {
                columns[i] = StockColumn.values()[i].name();
            }
            columns[columns.length - 1] = ViewStockHistoryColumn.last_time.name();
            // The newest view comes first; rows saved in one call share one time and have no set
            // order among themselves.
            String order = ViewStockHistoryColumn.last_time.name() + " DESC";

            XggDatabaseHelper dbHelper = XggDatabaseHelper.getInstance();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(true,
                    table,
                    null,
                    null,
                    null,
                    null,
                    null,
                    order,
                    null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Stock stock = new Stock();
                        stock.code = cursor.getString(cursor.getColumnIndex(StockColumn.code.name()));
                        stock.market = cursor.getString(cursor.getColumnIndex(StockColumn.market.name()));
                        stock.cname = cursor.getString(cursor.getColumnIndex(StockColumn.cname.name()));
                        stock.pinyin = cursor.getString(cursor.getColumnIndex(StockColumn.pinyin.name()));
                        stock.type = cursor.getInt(cursor.getColumnIndex(StockColumn.type.name()));
                        stocks.add(stock);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }

        return stocks;
    }

    /**
     * 确认股票表已更新.(大约一天会更新一次）
     * @return 是否数据库已就绪
     */
    synchronized static boolean ensureStockListFresh() {
        // Pref key for the millisecond time of the last catalogue download; 0 means it has never
        // run.
        final String KEY_STOCK_LIST_LAST_UPDATE_TIME = "update_stock_list_time";
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(XggApplication.getInstance());
        final long lastUpdateTime = pref.getLong(KEY_STOCK_LIST_LAST_UPDATE_TIME, 0);
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int. Data from 30 hours ago is
        // stale and triggers a download, while data from 10 hours ago does not. A stored 0 is
        // always stale.
        final boolean needUpdateStockList = System.currentTimeMillis() - lastUpdateTime >= 24 * 60 * 60 * 1000;
        if (needUpdateStockList) {
            // Each stale call starts its own download on a new TaskManager, so until the stored
            // time changes, repeated calls each send another request.
            String url = ApiParams.buildUrl("stock_list", ApiParams.ApiServer.SC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
            TaskManager manager = new TaskManager(true);
            HttpTask task = HttpRequests.request(url,
                    params,
                    new StockListCallback(pref));
            task.cache = null; //禁用cache任务
            manager.load(task, null);
        }
        // Readiness uses the time read before any download. With nothing stored, the call returns
        // false even if the download later succeeds; stale but present data still counts as ready.
        return lastUpdateTime > 0;
    }

    /**
     * Per-user key: shadow "u1" gives "update_user_stock_list_timeu1". Despite the name, the value
     * stored under it is a boolean.
     */
    private static String userStockListTimeKey(String shadow) {
        final String KEY_USER_STOCK_LIST_LAST_UPDATE_TIME = "update_user_stock_list_time";
        return KEY_USER_STOCK_LIST_LAST_UPDATE_TIME + shadow;
    }

    /**
     * 确认用户自选股已更新.
     * @return 是否数据库已就绪
     */
    synchronized static boolean ensureUserStocksFresh() {
        // With no logged-in user, the check passes.
        boolean dataReady = true;
        User user =  UserStore.loadUser();
        if (user != null) {
            String shadow = user.authInfo.auth.uid;
            String key = userStockListTimeKey(shadow);
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(XggApplication.getInstance());
            // Held in an array so NamedStockListCallback can write into it.
            final boolean hasBeenUpdated[] = {
                    pref.getBoolean(key, false)
            };
            final boolean needUpdateStockList = !hasBeenUpdated[0];
            if (needUpdateStockList) {
                String url = ApiParams.buildUrl("optional_stock_list", ApiParams.ApiServer.SC);
                Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
                TaskManager manager = new TaskManager(true);
                HttpTask task = HttpRequests.request(url,
                        params,
                        new NamedStockListCallback(shadow, hasBeenUpdated));
                task.cache = null; //禁用cache任务
                manager.load(task, null);
            }
            // Read right after load returns, so it reflects the callback only if the download has
            // finished by then; otherwise this call returns false.
            dataReady = hasBeenUpdated[0];
        }

        return dataReady;
    }

    /**
     * No freshness check runs here. The query is distinct over the json column alone, so identical
     * JSON strings come back once, newest first.
     */
    public static List<String> getSelectStockJsons(String preKey) {
        List<String> jsons = new ArrayList<>();

        String[] columns = {SelectStockCommonColumn.json.name()};
        String selection = SelectStockCommonColumn.user_id + " = ?";
        String[] selectionArgs = {preKey};
        String order = SelectStockCommonColumn.time.name() + " DESC";
        XggDatabaseHelper dbHelper = XggDatabaseHelper.getInstance();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(true,
                "SelectStockCommon",
                columns,
                selection,
                selectionArgs,
                null,
                null,
                order,
                null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    jsons.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return jsons;
    }

    public static void saveSelectStockCommon(String id, String json, String preKey, boolean sync) {

        XggDatabaseHelper helper = XggDatabaseHelper.getInstance();
        // Argument order differs from the parameter list: preKey becomes the task's userId.
        helper.execute(new SaveSelectStockCommonTask(helper, id, preKey, json), sync);
    }

    public static void deleteSelectStockCommon(String id, String preKey, boolean sync) {

        XggDatabaseHelper helper = XggDatabaseHelper.getInstance();
        // preKey becomes the task's userId, bound after id.
        helper.execute(new DeleteSelectStockCommonTask(helper, id, preKey), sync);
    }
}

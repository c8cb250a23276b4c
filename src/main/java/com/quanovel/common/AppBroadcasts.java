/*
 * Central point for in-process app events. registerListener builds one filter covering all seven
 * actions and attaches a new ActionReceiver through LocalBroadcastManager. Each send method builds
 * an intent for one action, writes any payload as JSON through JsonErrorHandler, and broadcasts it
 * within the app process only. Callers keep the returned receiver and pass it back to
 * unregisterListener, as BaseStockFragment does between onCreateView and onDestroyView. The action
 * strings and extra keys are repeated as literals in ActionReceiver, so both must change together.
 */
package com.quanovel.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.quanovel.common.data.Ploy;
import com.quanovel.common.data.Stock;
import com.quanovel.library.json.JsonErrorHandler;

import java.util.List;

public class AppBroadcasts {
    private static final String ACTION_LOGIN_CHANGED = "com.quanovel.action.LOGIN_CHANGED";
    private static final String ACTION_USER_INFO_CHANGED = "com.quanovel.action.USER_INFO_CHANGED";
    private static final String ACTION_USER_STOCK_LIST_CHANGED = "com.quanovel.action.USER_STOCK_LIST_CHANGED";
    private static final String ACTION_HOMEPAGE_STOCK_CHANGED = "com.quanovel.action.HOMEPAGE_STOCK_CHANGED";
    private static final String ACTION_ORDER_STOCK_CHANGED = "com.quanovel.action.ORDER_STOCK_CHANGED";
    private static final String ACTION_IMPORT_STOCK_RESULT = "com.quanovel.action.IMPORT_STOCK_RESULT";
    private static final String ACTION_PLOY_ORDER_CHANGED = "com.quanovel.action.PLOY_ORDER_CHANGED";

    /**
     * EXTRA_STOCK carries both Stock and Ploy payloads, and EXTRA_STATUS carries the boolean that
     * listeners receive as their remove argument.
     */
    private static final String EXTRA_STOCK_LIST = "STOCK_LIST";
    private static final String EXTRA_STOCK = "STOCK";
    private static final String EXTRA_STATUS = "STATUS";

    /**
     * Each call registers a separate receiver, so registering the same listener twice delivers
     * every event twice until both receivers are unregistered.
     */
    public static BroadcastReceiver registerListener(@NonNull Context context, @NonNull UpdateListener listener) {
        IntentFilter filter = new IntentFilter(ACTION_LOGIN_CHANGED);
        filter.addAction(ACTION_USER_INFO_CHANGED);
        filter.addAction(ACTION_USER_STOCK_LIST_CHANGED);
        filter.addAction(ACTION_HOMEPAGE_STOCK_CHANGED);
        filter.addAction(ACTION_ORDER_STOCK_CHANGED);
        filter.addAction(ACTION_IMPORT_STOCK_RESULT);
        filter.addAction(ACTION_PLOY_ORDER_CHANGED);

        ActionReceiver receiver = new ActionReceiver(listener);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

        return receiver;
    }

    /**
     * A null receiver is skipped, so callers can pass a field that was never assigned.
     */
    public static void unregisterListener(@NonNull Context context, @NonNull BroadcastReceiver receiver) {
        if (receiver != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Login and user-info broadcasts carry no extras; the receiving side reloads the user from
     * UserStore itself.
     */
    public static void sendLoginChanged(Context context) {
        Intent intent = new Intent(ACTION_LOGIN_CHANGED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendUserInfoChanged(Context context) {
        Intent intent = new Intent(ACTION_USER_INFO_CHANGED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The list is written as JSON under STOCK_LIST; sendImportResult uses the same key under a
     * different action.
     */
    public static void sendUserStockList(Context context, List<Stock> list) {
        Intent intent = new Intent(ACTION_USER_STOCK_LIST_CHANGED);
        JsonErrorHandler.putList(intent, EXTRA_STOCK_LIST, list, Stock.class);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * status reaches UpdateListener.onHomepageStockChanged as its remove argument.
     */
    public static void sendHomepageStock(Context context, Stock stock, boolean status) {
        Intent intent = new Intent(ACTION_HOMEPAGE_STOCK_CHANGED);
        JsonErrorHandler.putObject(intent, EXTRA_STOCK, stock);
        intent.putExtra(EXTRA_STATUS, status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendOrderStock(Context context, Stock stock, boolean status) {
        Intent intent = new Intent(ACTION_ORDER_STOCK_CHANGED);
        JsonErrorHandler.putObject(intent, EXTRA_STOCK, stock);
        intent.putExtra(EXTRA_STATUS, status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    public static void sendImportResult(Context context, List<Stock> list) {
        Intent intent = new Intent(ACTION_IMPORT_STOCK_RESULT);
        JsonErrorHandler.putList(intent, EXTRA_STOCK_LIST, list, Stock.class);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The ploy goes under the STOCK key, which is where ActionReceiver reads it back as a Ploy.
     */
    public static void sendPloyOrder(Context context, Ploy ploy, boolean status) {
        Intent intent = new Intent(ACTION_PLOY_ORDER_CHANGED);
        JsonErrorHandler.putObject(intent, EXTRA_STOCK, ploy);
        intent.putExtra(EXTRA_STATUS, status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}

/*
 * Turns local app broadcasts into calls on one UpdateListener. The action is matched by its
 * literal string, any extras are decoded back into Stock, Ploy or list objects through
 * JsonErrorHandler, and the matching callback runs. Login and user-info actions carry no payload,
 * so the current user is reloaded from UserStore instead.
 */
package com.quanovel.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quanovel.common.data.Ploy;
import com.quanovel.common.data.Stock;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.json.JsonErrorHandler;

import java.util.List;

final class ActionReceiver extends BroadcastReceiver {
    final UpdateListener listener;

    ActionReceiver(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // These action strings must match the ones AppBroadcasts sends; an action not listed here
        // matches no case and is ignored.
        switch (intent.getAction()) {
            case "com.quanovel.action.LOGIN_CHANGED":
                listener.onLoginChanged(UserStore.loadUser());
                break;
            case "com.quanovel.action.USER_INFO_CHANGED":
                listener.onUserInfoChanged(UserStore.loadUser());
                break;
            case "com.quanovel.action.USER_STOCK_LIST_CHANGED":
                List<Stock> userStockList = JsonErrorHandler.getList(intent, "STOCK_LIST", Stock.class);
                listener.onUserStockListChanged(userStockList);
                break;
            case "com.quanovel.action.HOMEPAGE_STOCK_CHANGED":
                Stock homePageStock = JsonErrorHandler.getObject(intent, "STOCK", Stock.class);
                // A missing STATUS extra reads as false, which listeners receive as their remove
                // flag.
                boolean homePageStatus = intent.getBooleanExtra("STATUS", false);
                listener.onHomepageStockChanged(homePageStock, homePageStatus);
                break;
            case "com.quanovel.action.ORDER_STOCK_CHANGED":
                Stock orderStock = JsonErrorHandler.getObject(intent, "STOCK", Stock.class);
                boolean orderStatus = intent.getBooleanExtra("STATUS", false);
                listener.onOrderStockChanged(orderStock, orderStatus);
                break;
            case "com.quanovel.action.IMPORT_STOCK_RESULT":
                List<Stock> stockList = JsonErrorHandler.getList(intent, "STOCK_LIST", Stock.class);
                listener.onImportStockResult(stockList);
                break;
            case "com.quanovel.action.PLOY_ORDER_CHANGED":
                // The ploy is read from the same "STOCK" key that the stock actions use, which is
                // where sendPloyOrder writes it.
                Ploy ploy = JsonErrorHandler.getObject(intent, "STOCK", Ploy.class);
                boolean status = intent.getBooleanExtra("STATUS", false);
                listener.onPloyOrderChanged(ploy, status);
                break;
        }
    }
}

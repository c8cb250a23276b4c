package com.quanovel.library.util;

import com.quanovel.common.data.Stock;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.common.user.UserStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock list helpers.
 */
public final class StockUtils {

    private StockUtils() {
    }

    /**
     * Readies a stock list from the server for display, in place: drops null entries and repeats of
     * the same stock (same market and code), keeping the first.
     */
    public static void prepare(List<Stock> stocks) {
        // Works in place; the surviving stocks keep their original order.
        ListUtils.normalize(stocks, true);
    }

    /**
     * Saves the stocks of the home "my stock" list (not its indices, default entries or empty
     * slots) into the current user's stock list, keeping the stocks already stored. The list is
     * copied, as the save is queued.
     */
    public static void saveMyStock(List<Stock> stocks) {
        List<Stock> myStocks = new ArrayList<>();
        // A null list throws, while null entries in it are skipped.
        for (Stock stock : stocks) {
            // Only entries whose isStock() is true are copied into the new list handed to the
            // queued save.
            if (stock != null && stock.isStock()) {
                myStocks.add(stock);
            }
        }
        // The uid is read at call time, so the stocks go to whichever user is signed in at that
        // moment.
        StockDatabase.saveUserStocks(UserStore.getUid(), myStocks, true, false);
    }
}

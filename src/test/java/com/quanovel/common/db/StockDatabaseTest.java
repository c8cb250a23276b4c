/*
 * Exercises the local stock cache without a network: the stock list and a user's watch list with
 * reordering, the cap on view history, and search by name, pinyin and code. Each test starts with
 * a freshly opened helper, no signed-in user and a stock-list sync time of now, so only the data
 * the test writes is present. The helpers build bare Stock rows and reduce result lists to their
 * codes for order-sensitive comparisons.
 */
package com.quanovel.common.db;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.quanovel.common.XggApplication;
import com.quanovel.common.data.Stock;
import com.quanovel.common.user.UserStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The local stock cache: stock list, watch list order, view history and the search filter.
 */
@RunWith(RobolectricTestRunner.class)
public class StockDatabaseTest {

    static Stock stock(String code, String market, String cname, String pinyin) {
        Stock stock = new Stock();
        stock.code = code;
        stock.market = market;
        stock.cname = cname;
        stock.pinyin = pinyin;
        return stock;
    }

    static List<String> codes(List<Stock> stocks) {
        List<String> codes = new ArrayList<>();
        for (Stock stock : stocks) {
            codes.add(stock.code);
        }
        return codes;
    }

    @Before
    public void freshDatabase() throws Exception {
        // The helper is a process-wide singleton; each test has an application of its own.
        Field instance = XggDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Nobody is signed in (UserStore keeps its preferences across tests).
        UserStore.saveUser(null);
        // The stock list counts as synced today, so no download is started.
        PreferenceManager.getDefaultSharedPreferences(XggApplication.getInstance()).edit()
                .putLong("update_stock_list_time", System.currentTimeMillis()).commit();
    }

    @Test
    public void savedStockListAndWatchListOrderAreReadBack() {
        Stock a = stock("600000", "SH", "浦发银行", "PFYH");
        Stock b = stock("000001", "SZ", "平安银行", "PAYH");
        Stock c = stock("300059", "SZ", "东方财富", "DFCF");
        // The stocks go into both the stock list and u1's watch list, and the watch list read back
        // carries each stock's name and market.
        StockDatabase.replaceStockList(Arrays.asList(a, b, c), false, true);
        StockDatabase.saveUserStocks("u1", Arrays.asList(a, b, c), false, true);

        // The watch list must come back in this new order, c, a, b, not in the order it was saved.
        StockDatabase.updateUserStockOrder("u1", Arrays.asList(c, a, b), true);

        List<Stock> watched = StockDatabase.getUserStocks("u1");
        assertEquals(Arrays.asList("300059", "600000", "000001"), codes(watched));
        assertEquals("东方财富", watched.get(0).cname);
        // The market was saved as SZ but reads back as sz, so the cache returns markets in lower
        // case.
        assertEquals("sz", watched.get(0).market);
        // Another user id sees none of u1's stocks.
        assertEquals(0, StockDatabase.getUserStocks("u2").size());
    }

    @Test
    public void viewHistoryKeepsTheNewestFifty() throws Exception {
        List<Stock> stocks = new ArrayList<>();
        // Builds 55 distinct stocks with six-digit codes 000000 to 000054.
        for (int i = 0; i < 55; i++) {
            stocks.add(stock(String.format("%06d", i), "sh", "股票" + i, "GP" + i));
        }
        StockDatabase.replaceStockList(stocks, false, true);
        for (Stock stock : stocks) {
            StockDatabase.saveViewStockHistory(Collections.singletonList(stock), true, true);
            // The pause puts each save at a later millisecond than the one before.
            Thread.sleep(2);
        }

        List<Stock> history = StockDatabase.getViewStockHistory();
        // Only the newest 50 remain, from 000054 first down to 000005; 000000 to 000004 are
        // dropped.
        assertEquals(50, history.size());
        assertEquals("000054", history.get(0).code);
        assertEquals("000005", history.get(49).code);
    }

    @Test
    public void searchMatchesNameAnywhereAndPinyinOrCodeAtTheStart() {
        StockDatabase.replaceStockList(Arrays.asList(
                stock("600036", "sh", "招商银行", "ZSYH"),
                stock("601398", "sh", "工商银行", "GSYH"),
                stock("000002", "sz", "万科A", "WKA"),
                stock("106001", "sz", "测试六零", "CSLL")), false, true);

        // A name fragment matches both names that contain it, and the expected order puts 601398
        // before 600036.
        assertEquals(Arrays.asList("601398", "600036"), codes(StockDatabase.searchStocks("银行", 10)));
        // Lower-case zs matches the pinyin ZSYH from its start; GSYH does not start with zs and is
        // excluded.
        assertEquals(Collections.singletonList("600036"), codes(StockDatabase.searchStocks("zs", 10)));
        // 60 matches the codes that start with it; 106001 contains 60, but not at the start, and
        // is left out.
        assertEquals(Arrays.asList("601398", "600036"), codes(StockDatabase.searchStocks("60", 10)));
        // The limit caps the results, here at one of the two matches.
        assertEquals(1, StockDatabase.searchStocks("银行", 1).size());
    }
}

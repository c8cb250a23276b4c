/*
 * Checks the live filtering of SearchActivity through a minimal subclass whose search reads the
 * local stock table. Before each test, the database helper singleton is reset by reflection, the
 * stock list is marked as just updated, and three stocks are written, so the screen sees a known
 * table. The test opens the screen, checks the unfiltered list, types a query, then checks the
 * results and the adapter's rows.
 */
package com.quanovel.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.quanovel.common.XggApplication;
import com.quanovel.common.data.Stock;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.common.db.XggDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * Typing into the search screen's input filters the stocks of the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * A search screen over the local stock list, as the stock search screen uses it.
     */
    public static class LocalStockSearchActivity extends SearchActivity<Stock> {
        /**
         * Looks the query up in StockDatabase with a limit of 20 rows and hands the list to the
         * base class.
         */
        @Override
        protected void search(String query) {
            updateResults(StockDatabase.searchStocks(query, 20), false);
        }

        @Override
        protected CharSequence getSearchHint() {
            return "代码/名称/拼音";
        }

        /**
         * The remaining hooks do nothing; only search and the layout id matter to filtering.
         */
        @Override
        protected void onItemClick(Stock item) {
        }

        @Override
        protected void onItemClickAt(Stock item, int position) {
        }

        @Override
        protected void onLoadInitial() {
        }

        @Override
        protected void bindItem(Stock item, ResultHolder resultHolder, int index, boolean forDisplay, List<Object> payloads) {
        }

        /**
         * Any existing layout will do, since bindItem draws nothing into it.
         */
        @Override
        protected int getItemLayoutId() {
            return R.layout.search_result_footer_item;
        }
    }

    /**
     * Builds a stock with market sh and only the fields searching uses: code, cname and pinyin.
     */
    static Stock stock(String code, String cname, String pinyin) {
        Stock stock = new Stock();
        stock.code = code;
        stock.market = "sh";
        stock.cname = cname;
        stock.pinyin = pinyin;
        return stock;
    }

    @Before
    public void localStocks() throws Exception {
        // Clearing the private static instance makes XggDatabaseHelper build a new one for this
        // test's Robolectric application, instead of reusing one from an earlier test.
        Field instance = XggDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Storing the current time under update_stock_list_time marks the local stock list as just
        // updated.
        PreferenceManager.getDefaultSharedPreferences(XggApplication.getInstance()).edit()
                .putLong("update_stock_list_time", System.currentTimeMillis()).commit();
        // Two of the three names contain the text typed later, so the query should keep two rows
        // out of three.
        StockDatabase.replaceStockList(Arrays.asList(
                stock("600036", "招商银行", "ZSYH"),
                stock("601398", "工商银行", "GSYH"),
                stock("600519", "贵州茅台", "GZMT")), false, true);
    }

    @Test
    public void typedTextFiltersTheLocalStocks() {
        LocalStockSearchActivity activity = Robolectric.buildActivity(LocalStockSearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opened with an empty query: every stock.
        assertEquals(3, activity.getResults().size());

        EditText input = (EditText) activity.getWindow().getDecorView().findViewById(R.id.input);
        // No looper idle follows, so the filtered results are expected to be ready as soon as
        // setText returns.
        input.setText("银行");

        List<Stock> results = activity.getResults();
        assertEquals(2, results.size());
        // The expected order puts 601398 before 600036, which is not ascending code order.
        assertEquals("601398", results.get(0).code);
        assertEquals("600036", results.get(1).code);
        // header row + two results
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals(R.layout.search_result_header_item, activity.adapter.getItemViewType(0));
    }
}

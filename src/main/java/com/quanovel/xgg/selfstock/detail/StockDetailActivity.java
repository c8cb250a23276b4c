/*
 * Shows a swipeable detail page for each stock in a launched list, with an options menu that acts
 * on the page currently shown. Per-page detail data arrives through onDataLoaded and is stored by
 * page position, and the menu is rebuilt from it each time. A fresh start submits one task with
 * the whole stock list through FavoriteFunction and FavoriteCallback. A restore relies on the
 * SaveState fields and sets up the pager straight away without reloading. Order, self-selection
 * and homepage-index actions send requests and hand the current stock and its detail data to their
 * callbacks.
 */
package com.quanovel.xgg.selfstock.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.quanovel.common.ApiParams;
import com.quanovel.common.ApiParams.ApiServer;
import com.quanovel.common.AppBroadcasts;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockDetailData;
import com.quanovel.common.share.ShareHelper;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.task.TaskRequest;
import com.quanovel.library.util.Checks;
import com.quanovel.search.R;
import com.quanovel.xgg.analysis.StockAnalysisActivity;
import com.quanovel.xgg.compare.StockCompareActivity;
import com.quanovel.xgg.login.LoginActivity;
import com.quanovel.xgg.selfstock.OptionalStockManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockDetailActivity extends BaseActivity implements StockDetailFragment.OnDetailDataListener {
    private static final String STOCK_LIST_EXTRA = "STOCK_LIST";
    private static final String POS_EXTRA = "POS";

    @ViewId(R.id.tool_bar)
    private Toolbar toolbar;

    @ViewId(R.id.viewpager)
    private ViewPager viewPager;

    @SaveState
    private int position;
    @SaveState(target = Stock.class)
    List<Stock> stockList = new ArrayList<>();
    @SaveState(target = Stock.class)
    List<Stock> selfSelectedStocks = new ArrayList<>();
    @SaveState(target = StockDetailData.class)
    private HashMap<Integer, StockDetailData> detailDataMap = new HashMap<>();
    private FragmentStatePagerAdapter pagerAdapter = new StockPagerAdapter(this, getSupportFragmentManager());

    private static final int REQUEST_CODE_LOGIN = 1;

    ShareHelper shareHelper;

    public static void launch(Context context, List<? extends Stock> stocks, int position) {
        Intent intent = new Intent(context, StockDetailActivity.class);
        // The copy is needed because the extra must be an ArrayList of Parcelables.
        intent.putParcelableArrayListExtra(STOCK_LIST_EXTRA, new ArrayList<>(stocks));
        intent.putExtra(POS_EXTRA, position);
        context.startActivity(intent);
    }

    @Override
    protected boolean useLoadLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_detail);
        setSupportActionBar(toolbar);
        // Login results for the order action come back through this handler under
        // REQUEST_CODE_LOGIN.
        registerResultHandler(REQUEST_CODE_LOGIN, new StockDetailIntentHandler(this));
        if (savedInstanceState == null) {
            stockList = getIntent().getParcelableArrayListExtra(STOCK_LIST_EXTRA);
            Checks.check(stockList);
            // The field's current value, 0 on a fresh instance, is the default when no position
            // extra is given.
            position = getIntent().getIntExtra(POS_EXTRA, position);
            loadStockDetails();
        } else {
            setupViewPager();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_stock_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        StockDetailData detailData = getCurrentDetailData();
        MenuItem item;

        item = menu.findItem(R.id.order);
        // The order item needs loaded detail data and is hidden again for index stocks. A nonzero
        // order_status switches its title to cancel.
        item.setVisible(detailData != null);
        item.setTitle(detailData != null && detailData.order_status != 0 ?
                R.string.book_cancel : R.string.book);
        Stock currentStock = getCurrentStock();
        if (currentStock == null || currentStock.isIndex()) {
            item.setVisible(false);
        }

        item = menu.findItem(R.id.add_to_self_selection);
        item.setTitle(isSelfSelected() ? R.string.cancel_add_to_self : R.string.add_to_self);

        item = menu.findItem(R.id.show_in_homepage);
        item.setTitle(isIndexData() ? R.string.hiden_in_homepage : R.string.show_in_homepage);
        // The homepage entry appears for index data, or for a non-index stock that is
        // self-selected. Its title flips with is_index.
        item.setVisible(isIndexData() || (!getCurrentStock().isIndex() && isSelfSelected()));

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.compare:
                StockCompareActivity.start(this, Collections.singletonList(getCurrentStock()));
                break;
            case R.id.analysis:
                StockAnalysisActivity.start(this, getCurrentStock());
                // Analysis returns true at once and skips the superclass; the other items fall
                // through to the superclass's result.
                return handled;
            case R.id.share:
                // The helper is created on first share and reused afterwards.
                ShareHelper shareHelper = this.shareHelper != null ?
                        this.shareHelper : (this.shareHelper = new ShareHelper(this));
                shareHelper.shareScreenshot(getString(R.string.share_title));
                break;
            case R.id.add_to_self_selection:
                toggleSelfSelection();
                break;
            case R.id.order:
                LoginActivity.ensureLoggedIn(this, REQUEST_CODE_LOGIN);
                break;
            case R.id.show_in_homepage:
                // Requests the opposite of the current is_index state, so selecting the item
                // toggles homepage visibility.
                handled = !isIndexData();
                setIndexInHomepage(handled);
                break;
            default:
                break;
        }

        handled = super.onOptionsItemSelected(item);
        return handled;
    }

    private void loadStockDetails() {
        TaskRequest request = new TaskRequest<>();
        request.param = stockList;
        request.loader = new FavoriteFunction(this);
        request.callback = new FavoriteCallback(this);
        getRequestManager().submit(request);
    }

    private boolean isSelfSelected() {
        // Membership depends on Stock's equals, since contains compares that way.
        return selfSelectedStocks.contains(getCurrentStock());
    }

    private boolean isIndexData() {
        StockDetailData data = getCurrentDetailData();
        return data != null && data.is_index > 0;
    }

    final void setupViewPager() {
        viewPager.setAdapter(pagerAdapter);
        // Reopens the page that was launched with or saved.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ChartPageChangeListener(this));
    }

    final void toggleStockOrder() {
        final Stock order = getCurrentStock();
        StockDetailData toUpdate = getCurrentDetailData();
        // Any nonzero order_status is treated as an existing order, so the delete endpoint is
        // chosen; zero chooses add. Detail data must be loaded, since toUpdate is dereferenced
        // here.
        boolean cancel = toUpdate.order_status != 0;
        String url = ApiParams.buildUrl(cancel ? "delete_stock_order" : "add_stock_order", ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiServer.SC);
        params.put("code", order.code);
        params.put("market", order.market);
        getRequestManager().execute(url, params, new OrderStatusCallback(this, true, toUpdate, cancel, order));
    }

    private void toggleSelfSelection() {
        Stock currentStock = getCurrentStock();
        if (selfSelectedStocks.contains(currentStock)) {
            OptionalStockManager.removeStock(currentStock);
            selfSelectedStocks.remove(currentStock);
        } else {
            OptionalStockManager.addStock(currentStock);
            // Newly added stocks go to the front of the list that is broadcast.
            selfSelectedStocks.add(0, currentStock);
        }
        AppBroadcasts.sendUserStockList(this, selfSelectedStocks);
        // Rebuilding the menu swaps the add and remove title, and may change whether the homepage
        // item shows.
        supportInvalidateOptionsMenu();
    }

    private Stock getCurrentStock() {
        int curItem = viewPager.getCurrentItem();
        return stockList.get(curItem);
    }

    private StockDetailData getCurrentDetailData() {
        int curItem = viewPager.getCurrentItem();
        // Boxed Integer key, so this looks up the entry stored by onDataLoaded for the same
        // position.
        return detailDataMap.get(curItem);
    }

    @Override
    public void onDataLoaded(StockDetailData data, int position) {
        detailDataMap.put(position, data);
        // The menu is rebuilt because the order and homepage items depend on this data.
        supportInvalidateOptionsMenu();
    }

    private void setIndexInHomepage(boolean isIndex) {
        Stock stock = getCurrentStock();
        StockDetailData dataFetcher = getCurrentDetailData();
        String url = ApiParams.buildUrl("my_stock_index", ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiServer.SC);
        params.put("code", stock.code);
        params.put("market", stock.market);
        // "1" asks to show the stock as a homepage index, "0" asks to hide it.
        params.put("type", isIndex ? "1" : "0");
        getRequestManager().execute(url, params, new IndexStatusCallback(this, true, dataFetcher, isIndex, stock));
    }
}

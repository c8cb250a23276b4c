/*
 * Stock search screen built on the generic SearchActivity. Each query runs as a cancellable task
 * through SearchQueryLoader and SearchResultCallback. The user's own stocks are loaded separately
 * by StockSearchLoader and StockListCallback into stockList. Each result row checks its stock
 * against stockList to show either an add button or an added label, and AddStockClickListener
 * updates that list in place. The screen finishes when a stock-import broadcast arrives, and on
 * destroy it broadcasts stockList unless an import has finished.
 */
package com.quanovel.xgg.selfstock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanovel.common.AppBroadcasts;
import com.quanovel.common.data.Stock;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.common.user.User;
import com.quanovel.library.RequestManager;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.task.Loader;
import com.quanovel.library.task.TaskCallback;
import com.quanovel.library.task.TaskKey;
import com.quanovel.library.task.TaskRequest;
import com.quanovel.search.R;
import com.quanovel.search.SearchActivity;
import com.quanovel.xgg.selfstock.detail.StockDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchStockActivity extends SearchActivity<Stock> {

    public static final String USER_STOCK_LIST_KEY = "USER_STOCK_LIST";

    private static final int MAX_LIMIT = Integer.MAX_VALUE;

    // 局部刷新标记：只更新添加状态
    static final Object marker = new Object();

    /**
     * The user's current stocks. bindItem checks membership with contains, so Stock equality
     * decides whether a row shows as added.
     */
    @SaveState(target = Stock.class)
    List<Stock> stockList = new ArrayList<>();

    /**
     * Set by ImportSuccessReceiver so that onDestroy skips broadcasting stockList after an import
     * has finished.
     */
    private boolean importDone = false;

    /**
     * Key of the last submitted search task, kept so that a new query can cancel it before
     * submitting its own.
     */
    private TaskKey searchTask;

    private Loader<String, List<Stock>> searchDataSource = new SearchQueryLoader(this);

    private TaskCallback<List<Stock>> searchCallback = new SearchResultCallback(this);

    private BroadcastReceiver importReceiver;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchStockActivity.class));
    }

    @Override
    protected void onSearchReady(Bundle savedInstanceState) {
        super.onSearchReady(savedInstanceState);
        // Loads the user's stocks as soon as the search UI is ready, so rows can show their added
        // state.
        loadStocks();

        importReceiver = new ImportSuccessReceiver();
        // Registered here and unregistered in onDestroy. The action string must match the one
        // ImportSuccessReceiver checks.
        LocalBroadcastManager.getInstance(this).registerReceiver(importReceiver, new IntentFilter("com.quanovel.common.action.STOCK_IMPORT_SUCESS"));
    }

    @Override
    protected int getMenuRes() {
        return R.menu.menu_stock_search;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // Expects the search item's action view to be a ViewGroup containing txt_import. The
        // import button is wired each time the menu is created.
        ViewGroup actionView = (ViewGroup) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        View importView = actionView.findViewById(R.id.txt_import);
        importView.setOnClickListener(new ImportClickListener(this));
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the current list, including stocks added on this screen, unless an import has
        // already finished.
        if (!importDone) {
            AppBroadcasts.sendUserStockList(this, stockList);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(importReceiver);
    }

    @Override
    protected CharSequence getSearchHint() {
        return getString(R.string.search_stock_hint);
    }

    @Override
    protected void search(String query) {
        final RequestManager requestManager = getRequestManager();
        // Without a request manager the query is dropped with no result update.
        if (requestManager == null) {
            return;
        }

        // Cancelling the earlier task means only the latest query's task stays submitted.
        if (searchTask != null) {
            requestManager.cancel(searchTask);
        }

        TaskRequest<String, List<Stock>> taskRequest = new TaskRequest<>();
        taskRequest.param = query;
        taskRequest.loader = searchDataSource;
        taskRequest.callback = searchCallback;
        searchTask = requestManager.submit(taskRequest);
    }

    @Override
    public void onLoginChanged(@Nullable User user) {
        loadStocks();
    }

    @Override
    public void onUserStockListChanged(@NonNull List<Stock> stockList) {
        // Replaces the list reference rather than copying it, then rebinds every row so the added
        // labels follow the new list.
        this.stockList = stockList;
        adapter.notifyDataSetChanged();
    }

    /**
     * Submits a task that reads the logged-in user's stocks and hands them to StockListCallback.
     * It runs on start and on every login change, and unlike search it does not check for a null
     * request manager.
     */
    private void loadStocks() {
        TaskRequest<Void, List<Stock>> taskRequest = new TaskRequest<>();
        taskRequest.loader = new StockSearchLoader(this);
        taskRequest.callback = new StockListCallback(this);
        getRequestManager().submit(taskRequest);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.stock_search_item;
    }

    @Override
    protected void onLoadInitial() {
        StockDatabase.saveViewStockHistory(Collections.<Stock>emptyList(), false, true);
    }

    @Override
    protected void onItemClick(Stock stock) {
        // Records the clicked stock in the view history, which SearchQueryLoader returns for an
        // empty query.
        StockDatabase.saveViewStockHistory(Collections.singletonList(stock), true, true);
    }

    @Override
    protected ResultHolder createHolder(View itemView) {
        return new StockViewHolder(itemView);
    }

    @Override
    protected void bindItem(Stock stock, ResultHolder holder, int position, boolean selected, List<Object> payloads) {
        StockViewHolder stockViewHolder = (StockViewHolder) holder;
        // Added state is set on every bind, including partial ones, so the marker payload from
        // AddStockClickListener flips just these two views.
        boolean added = stockList.contains(stock);
        stockViewHolder.addedView.setVisibility(added ? View.VISIBLE : View.GONE);
        stockViewHolder.addView.setVisibility(added ? View.GONE : View.VISIBLE);

        // A marker payload means only the added state changed; the text and listener from the last
        // full bind stay in place.
        if (payloads.contains(marker)) {
            return;
        }

        stockViewHolder.marketView.setText(stock.market.toUpperCase());
        stockViewHolder.marketView.setBackgroundColor(stock.getColor());
        stockViewHolder.cnameView.setText(stock.cname);
        stockViewHolder.codeView.setText(stock.code);
        // A new listener is bound on each full bind so that it captures this row's stock and
        // holder.
        stockViewHolder.addView.setOnClickListener(new AddStockClickListener(this, stock, stockViewHolder));
    }

    @Override
    protected void onItemClickAt(Stock stock, int position) {
        // Passes the whole current result list along with the tapped position.
        StockDetailActivity.launch(this, getResults(), position);
    }

    /**
     * Row views for one stock: the market badge, cname and code texts, and the add button and
     * added label pair that bindItem toggles.
     */
    public static class StockViewHolder extends ResultHolder {

        @ViewId(R.id.market)
        public TextView marketView;

        @ViewId(R.id.cname)
        public TextView cnameView;

        @ViewId(R.id.code)
        public TextView codeView;

        @ViewId(R.id.add)
        public View addView;

        @ViewId(R.id.added)
        public TextView addedView;

        public StockViewHolder(View itemView) {
            super(itemView);
        }

    }

    private final class ImportSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case. On a match the import is marked done before
            // finishing, so onDestroy skips its broadcast.
            if ("com.quanovel.common.action.STOCK_IMPORT_SUCESS".equalsIgnoreCase(intent.getAction())) {
                importDone = true;
                finish();
            }
        }
    }

}

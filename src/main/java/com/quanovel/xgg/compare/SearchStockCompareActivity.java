package com.quanovel.xgg.compare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockCompare;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.library.RequestManager;
import com.quanovel.library.task.Loader;
import com.quanovel.library.task.SimpleTaskCallback;
import com.quanovel.library.task.TaskKey;
import com.quanovel.library.task.TaskRequest;
import com.quanovel.library.task.TaskResult;
import com.quanovel.library.util.Utility;
import com.quanovel.search.R;
import com.quanovel.search.SearchActivity;
import com.quanovel.xgg.selfstock.SearchStockActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Searches the local stock list; the tapped stock is returned to the compare list under
 * "STOCK_LIST".
 */
public class SearchStockCompareActivity extends SearchActivity<Stock> {
    private static final String STOCK_LIST_EXTRA = "STOCK_LIST";

    /**
     * Handle of the running search, kept so that a newer query can cancel it.
     */
    private TaskKey searchTask;

    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, SearchStockCompareActivity.class);
        // The pick comes back to the activity behind context, under requestCode.
        Utility.findActivity(context).startActivityForResult(intent, requestCode);
    }

    public static List<StockCompare> getStockListFromIntent(Intent data) {
        // Null when the intent carries no list.
        return data.getParcelableArrayListExtra(STOCK_LIST_EXTRA);
    }

    @Override
    protected CharSequence getSearchHint() {
        return getString(R.string.search_stock_hint);
    }

    @Override
    protected void search(String query) {
        final RequestManager requestManager = getRequestManager();
        // Without a manager the query is dropped and no results arrive.
        if (requestManager == null) {
            return;
        }
        // Only the latest query counts.
        if (searchTask != null) {
            requestManager.cancel(searchTask);
        }
        TaskRequest<String, List<Stock>> request = new TaskRequest<>();
        request.param = query;
        request.loader = new QueryLoader();
        request.callback = new ResultCallback(this);
        // Kept so that the next query can cancel this one.
        searchTask = requestManager.submit(request);
    }

    @Override
    protected void onItemClick(Stock stock) {
        // Adds the stock to the view history that an empty query shows.
        StockDatabase.saveViewStockHistory(Collections.singletonList(stock), true, true);
    }

    @Override
    protected void onItemClickAt(Stock stock, int position) {
        // Always a single stock, in a list so that getStockListFromIntent can read it.
        ArrayList<StockCompare> picked = new ArrayList<>();
        picked.add(new StockCompare(stock));
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(STOCK_LIST_EXTRA, picked);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onLoadInitial() {
        // Clears the view history.
        StockDatabase.saveViewStockHistory(Collections.<Stock>emptyList(), false, true);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.stock_search_item;
    }

    @Override
    protected ResultHolder createHolder(View itemView) {
        return new SearchStockActivity.StockViewHolder(itemView);
    }

    @Override
    protected void bindItem(Stock stock, ResultHolder resultHolder, int index, boolean forDisplay, List<Object> payloads) {
        SearchStockActivity.StockViewHolder holder = (SearchStockActivity.StockViewHolder) resultHolder;
        holder.marketView.setText(stock.market.toUpperCase());
        holder.marketView.setBackgroundColor(stock.getColor());
        holder.cnameView.setText(stock.cname);
        holder.codeView.setText(stock.code);
        // Compare search offers no add button. Both add states stay hidden, also on reused rows.
        holder.addView.setVisibility(View.GONE);
        holder.addedView.setVisibility(View.GONE);
    }

    /**
     * The view history for an empty query, otherwise a local search; the extra tells history
     * mode.
     */
    static class QueryLoader implements Loader<String, List<Stock>> {
        @Override
        public TaskResult<List<Stock>> load(String query) {
            if (TextUtils.isEmpty(query)) {
                List<Stock> history = StockDatabase.getViewStockHistory();
                // The extra is true only for a non-empty history, so an empty history is shown as
                // plain results.
                return new TaskResult<>(history, false, !history.isEmpty());
            }
            return new TaskResult<List<Stock>>(StockDatabase.searchStocks(query, Integer.MAX_VALUE), false, false);
        }
    }

    static class ResultCallback extends SimpleTaskCallback<List<Stock>> {
        final SearchStockCompareActivity activity;

        ResultCallback(SearchStockCompareActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFinished(List<Stock> result, Object extra, Throwable error) {
            // A null result leaves the current list unchanged, and the error is not shown.
            if (result != null) {
                // Boolean.TRUE.equals treats a null or non-Boolean extra as false.
                activity.updateResults(result, Boolean.TRUE.equals(extra));
            }
        }
    }
}

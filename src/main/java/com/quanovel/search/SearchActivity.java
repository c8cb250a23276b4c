/*
 * Base screen for a search with a results list: a subclass supplies the search, the hint, the item
 * layout and the item binding. Each edit in the search box goes through SearchTextWatcher to
 * submitQuery and then to search. The subclass is expected to call updateResults, which refills
 * the shared results list and redraws the RecyclerView. The list shows a header row at position 0,
 * the items at positions 1 to size, and sometimes a trailing row. In history mode the header and
 * trailing rows become a history hint and a clear-history row. The results are stored as JSON in
 * the saved state and restored on recreation.
 */
package com.quanovel.search;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.MenuRes;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanovel.common.BaseActivity;
import com.quanovel.common.edit.ClearButton;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.library.json.JsonInterface;
import com.quanovel.library.util.Utility;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.library.widget.PerformanceRecyclerView;
import com.quanovel.library.widget.ScrollAwareAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchActivity<T extends JsonInterface> extends BaseActivity {

    public static class ResultHolder extends AnnotatedViewHolder {

        public ResultHolder(View itemView) {
            super(itemView);
        }

    }

    @ViewId(value = R.id.recycler_view)
    protected PerformanceRecyclerView recyclerView;
    public ScrollAwareAdapter<ResultHolder> adapter;
    private EditText searchInput;
    /** 搜索词条 **/
    @SaveState
    String query;
    @SaveState
    boolean historyMode;
    /**
     * Item at index i here is shown at adapter position i + 1. It keeps the same list object for
     * the activity's lifetime, apart from the restore in onCreate.
     */
    List<T> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (savedInstanceState != null) {
            // Reads the list written under "mList" in onSaveInstanceState with the same type
            // derived from the concrete class. It runs before the adapter is built, so the first
            // layout already sees the restored items.
            results = JsonErrorHandler.getList(savedInstanceState, "mList", Utility.getTypeArgument(getClass()));
        }
        adapter = new SearchAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Hook for subclasses; it runs after the adapter is attached and before any initial query.
        onSearchReady(savedInstanceState);
        // A fresh start, or a restore that brought back no items, runs an empty query so the
        // subclass can fill the first list; a restore with items keeps them as they are.
        if (savedInstanceState == null || results.isEmpty()) {
            submitQuery("");
        }
    }

    protected void onSearchReady(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        JsonErrorHandler.putList(outState, "mList", results, Utility.getTypeArgument(getClass()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(getMenuRes(), menu);
        // An overriding getMenuRes must still provide an item with id action_search whose action
        // view contains R.id.input and R.id.clear, or these lookups and casts fail.
        final ViewGroup menuItemContainer = (ViewGroup) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchInput = (EditText) menuItemContainer.findViewById(R.id.input);
        // The hint text comes from the subclass through getSearchHint().
        searchInput.setHint(getSearchHint());
        // The saved query is put back before the watcher is added, so restoring the text does not
        // start another search.
        searchInput.setText(query);
        searchInput.requestFocus();
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        View clearButton = menuItemContainer.findViewById(R.id.clear);
        new ClearButton(searchInput, clearButton).updateVisibility();
        return super.onCreateOptionsMenu(menu);
    }

    @MenuRes
    protected int getMenuRes() {
        return R.menu.menu_search;
    }

    /**
     * Every edit and the initial load pass through here: one reserved string opens developer
     * options, and any other string, including the empty one, goes to search.
     */
    void submitQuery(String query) {
        if (TextUtils.equals(query, "xgg_dev")) {
            Utility.openDevOptions(this);
        } else {
            search(query);
        }
    }

    protected abstract void search(String query);

    protected abstract CharSequence getSearchHint();

    protected abstract void onItemClick(T item);

    protected abstract void onItemClickAt(T item, int position);

    protected abstract void onLoadInitial();

    public final List<T> getResults() {
        return results;
    }

    /**
     * Rows: header at 0, results at 1..size, and at size + 1 a footer or clear-history row when
     * getItemCount counts one.
     */
    class SearchAdapter extends ScrollAwareAdapter<ResultHolder> {

        // Outer activity, reached by the item click listeners.
        final SearchActivity<T> activity = SearchActivity.this;

        @Override
        public ResultHolder onCreateViewHolder(ViewGroup parent, int i) {
            // The view type is itself a layout resource id (see getItemViewType), so it is
            // inflated directly.
            final View view = getLayoutInflater().inflate(i, parent, false);
            switch (i) {
                case R.layout.search_result_header_item:
                case R.layout.search_result_footer_item:
                    return new ResultHolder(view);
                default:
                    // Item rows get their holder from createHolder, which subclasses may override.
                    return SearchActivity.this.createHolder(view);
            }
        }

        @Override
        public void bindWithScrollState(ResultHolder holder, int position, boolean forDisplay, List<Object> object) {
            final int viewType = holder.getItemViewType();
            switch (viewType) {
                case R.layout.search_result_header_item:
                    TextView textView = (TextView) holder.itemView.findViewById(R.id.search_result_header_txt);
                    if (textView != null) {
                        // The header shows the current number of results, formatted into the hint
                        // string.
                        textView.setText(getString(R.string.search_result_head_hint, results.size()));
                    }
                    break;
                case R.layout.search_result_footer_item:
                    break;
                case R.layout.history_hint_item:
                    break;
                case R.layout.clear_history_item:
                    // The clear-history row gets its click listener again on every bind.
                    holder.itemView.setOnClickListener(new ClearHistoryListener(this));
                    break;
                default:
                    // Removes the header offset: adapter position 3 maps to results index 2.
                    final int i = position - 1;
                    final T item = results.get(i);
                    SearchActivity.this.bindItem(item, holder, i, forDisplay, object);
                    holder.itemView.setOnClickListener(new ItemClickListener<>(this, item, i));
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // In history mode, or with at least COMPACT_THRESHOLD results, a header and a trailing
            // row are added, so 8 results give 10 rows. Below the threshold only the header is
            // added, so 7 results give 8 rows and position size + 1 is never requested.
            int count = results.size();
            if (historyMode) {
                count += 2;
            } else if (count >= COMPACT_THRESHOLD) {
                count += 2;
            } else {
                count += 1;
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return historyMode ? R.layout.history_hint_item : R.layout.search_result_header_item;
            }
            // This row exists only when getItemCount added two rows.
            if (position == results.size() + 1) {
                return historyMode ? R.layout.clear_history_item : R.layout.search_result_footer_item;
            }
            // The subclass layout id must differ from the four fixed layouts, or item rows would
            // be created and bound as header, footer or history rows.
            return getItemLayoutId();
        }

    }

    protected abstract void bindItem(T item, ResultHolder resultHolder, int index, boolean forDisplay, List<Object> payloads);

    @LayoutRes
    protected abstract int getItemLayoutId();

    /**
     * Result count from which a footer row follows the results outside history mode.
     */
    private static final int COMPACT_THRESHOLD = 8;

    /**
     * Default item holder; subclasses override it to supply their own holder type.
     */
    protected ResultHolder createHolder(View view) {
        return new ResultHolder(view);
    }

    /**
     * Copies the items into the existing list rather than replacing it, so the list from
     * getResults stays the same object.
     */
    public void updateResults(List<T> results, boolean history) {
        // The argument must not be this.results itself: clear would empty it before addAll copies
        // anything.
        this.results.clear();
        this.results.addAll(results);
        this.historyMode = history;
        // A full refresh is used because switching history mode also changes the header and
        // trailing row types.
        adapter.notifyDataSetChanged();
    }

}

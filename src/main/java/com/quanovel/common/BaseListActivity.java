package com.quanovel.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quanovel.library.http.HttpResponseCache;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.library.json.JsonInterface;
import com.quanovel.library.more.MoreAdapter;
import com.quanovel.library.more.RefreshMoreLayout;
import com.quanovel.library.task.TaskKey;
import com.quanovel.library.util.Utility;
import com.quanovel.library.widget.AnnotatedViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A screen holding a pull-to-refresh list of T loaded page by page from
 * {@code buildUrl(getApiName(), getApiServer())}: each request carries {@code page} (from 0) and
 * {@code page_size}, the reply's list sits under {@code data.list}. Rows: headers, footers when
 * {@link #isFooterOnTop()}, the items, then the footers otherwise.
 */
public abstract class BaseListActivity<T extends JsonInterface> extends BaseActivity {

    /**
     * A page shorter than this ends loading: 20 items expect another page, 19 do not.
     */
    private static final int PAGE_SIZE = 20;

    public RefreshMoreLayout refreshLayout;
    public ListAdapter adapter;
    /**
     * The loaded items; the adapter's own list.
     */
    protected List<T> items;
    private TaskKey pendingRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through BaseActivity.setContentView, so a subclass whose useLoadLayout is true
        // still gets the list wrapped.
        setContentView(R.layout.activity_base_list);
        refreshLayout = (RefreshMoreLayout) findViewById(R.id.refresh_more_layout);
        adapter = new ListAdapter();
        // items is the adapter's own list, so a change through either one is seen by both.
        items = adapter.getItems();
        refreshLayout.setAdapter(adapter);
    }

    /**
     * The first page is asked for once the subclass's onCreate has run, as its parameters may
     * depend on it.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        refreshLayout.startLoading();
    }

    /**
     * @return the API name of the list
     */
    protected abstract String getApiName();

    protected abstract ApiParams.ApiServer getApiServer();

    /**
     * The parameters of every page request; the page entries are added to them.
     */
    protected Map<String, String> getRequestParams() {
        return ApiParams.buildCommonParams(getApiServer());
    }

    protected void configureRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    protected int getHeaderCount() {
        return 0;
    }

    protected int getHeaderViewType(int position) {
        return 0;
    }

    protected void bindHeader(AnnotatedViewHolder holder, int position, boolean scrolling, List<Object> payloads) {
    }

    protected int getFooterCount() {
        return 0;
    }

    protected int getFooterViewType(int position) {
        return 0;
    }

    protected void bindFooter(AnnotatedViewHolder holder, int position, boolean scrolling, List<Object> payloads) {
    }

    /**
     * @return true to show the footers between the headers and the items
     */
    protected boolean isFooterOnTop() {
        return false;
    }

    /**
     * Creates the holder of every row type (headers and footers too).
     */
    protected abstract AnnotatedViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemViewHolder(AnnotatedViewHolder holder, T item, int position, boolean scrolling, List<Object> payloads);

    /**
     * Called with the reply's whole data object of each loaded page, for its other keys.
     */
    protected void onLoadResult(@Nullable JsonObject result, boolean refresh) {
    }

    void requestPage(int total, int pageIndex) {
        // total 0 means a refresh, which always asks for page 0, whatever pageIndex holds.
        int page = total == 0 ? 0 : pageIndex;
        // page and page_size are put into this map, so getRequestParams has to return a new
        // mutable map on each call.
        Map<String, String> params = getRequestParams();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(PAGE_SIZE));
        // Only the first page is answered from the cache first: a cached later page would be
        // appended twice.
        pendingRequest = getRequestManager().execute(ApiParams.buildUrl(getApiName(), getApiServer()), params, false,
                page == 0 ? new HttpResponseCache() : null, new PageCallback(total, page));
    }

    void cancelPage() {
        if (pendingRequest != null) {
            getRequestManager().cancel(pendingRequest);
        }
        // Cleared in every case, so a finished or cancelled key is never cancelled again.
        pendingRequest = null;
    }

    void onPage(@Nullable JsonObject data, int total, int page, boolean cached) {
        JsonElement list = data == null ? null : data.get("list");
        List<T> pageItems = null;
        // A null data object, a missing or JSON-null list, or a list that parses to null all give
        // an empty page, never null.
        if (list != null && !list.isJsonNull()) {
            Type itemType = Utility.getTypeArgument(getClass());
            pageItems = JsonErrorHandler.fromJson(list, TypeToken.getParameterized(List.class, itemType).getType());
        }
        if (pageItems == null) {
            pageItems = new ArrayList<>();
        }
        // hasMore is judged on the page size alone.
        adapter.onPageLoaded(pageItems, total, page, pageItems.size() >= PAGE_SIZE);
        // The page index moves only on the network reply; a cached copy shown first leaves it
        // alone, so no page is skipped.
        if (!cached) {
            adapter.setPageIndex(page + 1);
        }
        // refresh is true only for the first page, where total is 0.
        onLoadResult(data, total == 0);
    }

    public class ListAdapter extends MoreAdapter<T> {

        @Override
        protected void onLoadRequested(int total, int pageIndex) {
            requestPage(total, pageIndex);
        }

        @Override
        protected void onLoadCompleted(int total, int pageIndex) {
            cancelPage();
        }

        @Override
        public void attachToRecyclerView(RecyclerView recyclerView) {
            configureRecyclerView(recyclerView);
        }

        @Override
        protected int getDataCount() {
            // Headers and footers are counted even while no items are loaded.
            return getHeaderCount() + getFooterCount() + getItems().size();
        }

        /**
         * @return the position among the footers, or -1 for a header or item row
         */
        int footerIndex(int position) {
            // Example: with 2 headers, 3 items and 1 footer below, start is 5, so position 5 is
            // footer 0 and position 4 is item 2.
            int start = getHeaderCount() + (isFooterOnTop() ? 0 : getItems().size());
            int index = position - start;
            return position >= getHeaderCount() && index >= 0 && index < getFooterCount() ? index : -1;
        }

        int itemIndex(int position) {
            // Example: with footers on top, 1 header and 2 footers, position 3 is item 0.
            return position - getHeaderCount() - (isFooterOnTop() ? getFooterCount() : 0);
        }

        @Override
        protected int getDataItemType(int position) {
            if (position < getHeaderCount()) {
                return getHeaderViewType(position);
            }
            int footer = footerIndex(position);
            // Item rows are all type 0, so header and footer types other than 0 keep their holders
            // apart.
            return footer >= 0 ? getFooterViewType(footer) : 0;
        }

        @Override
        protected AnnotatedViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        protected void bindItemView(AnnotatedViewHolder holder, int position, boolean animateOnly, List<Object> payloads) {
            if (position < getHeaderCount()) {
                bindHeader(holder, position, animateOnly, payloads);
                return;
            }
            int footer = footerIndex(position);
            if (footer >= 0) {
                bindFooter(holder, footer, animateOnly, payloads);
            } else {
                int index = itemIndex(position);
                bindItemViewHolder(holder, getItems().get(index), index, animateOnly, payloads);
            }
        }
    }

    /**
     * Hands one page to the adapter.
     */
    class PageCallback extends CachedPageCallback {
        PageCallback(int total, int page) {
            super(total, page);
        }

        @Override
        public void onParsed(JsonObject result) {
            // A cached copy arrives while the network request is still running, so pendingRequest
            // stays set until the real reply.
            if (!cached) {
                pendingRequest = null;
            }
            onPage(result, total, page, cached);
        }

        @Override
        public void onFailure(int errno, @Nullable String msg, @Nullable Throwable error) {
            pendingRequest = null;
            // No automatic retry: the next page is only asked for again by a refresh.
            adapter.setHasMore(false);
            adapter.onLoadFailed(total, page, msg, true);
            // The whole list is redrawn so the failure state shows.
            adapter.notifyDataSetChanged();
        }
    }
}

package com.quanovel.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quanovel.library.RequestManager;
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
 * A pull-to-refresh list of T loaded page by page from {@code buildUrl(getUrl(), getDataType())}:
 * the request carries {@code page} (from 0) and {@code page_size}, the reply's list sits under
 * {@code data[getListKey()]}. Header rows come first; a {@link PagedSource} from
 * {@link #getSectionAdapter()} replaces the loaded rows.
 */
public abstract class RefreshListFragment<T extends JsonInterface> extends BaseStockFragment {

    private static final int DEFAULT_PAGE_SIZE = 20;

    public RefreshMoreLayout refreshLayout;
    public ListAdapter adapter;
    private TaskKey pendingRequest;

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refresh_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (RefreshMoreLayout) view.findViewById(R.id.refresh_more_layout);
        adapter = new ListAdapter();
        refreshLayout.setAdapter(adapter);
        // Without auto refresh, nothing loads until a refresh is started.
        if (isAutoRefresh()) {
            refreshLayout.startLoading();
        }
    }

    @Override
    public void onDestroyView() {
        // Loading is stopped before the view goes, so no load runs against a destroyed list.
        refreshLayout.stopLoading();
        super.onDestroyView();
    }

    /**
     * @return the API name of the list
     */
    protected abstract String getUrl();

    protected abstract ApiParams.ApiServer getDataType();

    /**
     * The parameters of every page request; the page entries are added to them.
     */
    protected Map<String, String> getRequestParams() {
        return ApiParams.buildCommonParams(getDataType());
    }

    /**
     * @return true to load the first page as soon as the view exists
     */
    protected boolean isAutoRefresh() {
        return false;
    }

    protected String getListKey() {
        return "list";
    }

    /**
     * @return the rows per page; 0 loads the whole list at once
     */
    protected int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    protected void onSetupRecycler(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * @return false to skip the request of the given API name
     */
    protected boolean shouldRequest(String url) {
        return true;
    }

    /**
     * The response cache of the list requests.
     */
    protected HttpResponseCache createHttpConfig() {
        return new HttpResponseCache();
    }

    /**
     * Called with every loaded page (cached = from the response cache).
     */
    protected void onDataLoaded(List<T> items, boolean cached) {
    }

    @Nullable
    protected PagedSource<T> getSectionAdapter() {
        return null;
    }

    protected abstract AnnotatedViewHolder createViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindViewHolder(AnnotatedViewHolder holder, T item, int position, boolean scrolling, List<Object> payloads);

    protected int getHeaderCount() {
        return 0;
    }

    protected int getHeaderViewType(int position) {
        return 0;
    }

    protected void bindHeader(AnnotatedViewHolder holder, int position, boolean scrolling, List<Object> payloads) {
    }

    /**
     * refreshLayout is only set in onViewCreated; calling this before then throws
     * NullPointerException.
     */
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * false ends a running page load; true loads the next page if one is expected.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            refreshLayout.checkLoadMore();
        } else {
            refreshLayout.stopLoading();
        }
    }

    void requestPage(int total, int pageIndex) {
        RequestManager requestManager = getRequestManager();
        String url = getUrl();
        // With no request manager, or when shouldRequest returns false, an empty last page is
        // reported so that loading still ends.
        if (requestManager == null || !shouldRequest(url)) {
            adapter.onPageLoaded(new ArrayList<T>(), total, pageIndex, false);
            return;
        }
        // total 0 means a refresh, which always asks for page 0.
        int page = total == 0 ? 0 : pageIndex;
        Map<String, String> params = getRequestParams();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(getPageSize()));
        // Only the first page is answered from the cache first: a cached later page would be
        // appended twice.
        pendingRequest = requestManager.execute(ApiParams.buildUrl(url, getDataType()), params, false,
                page == 0 ? createHttpConfig() : null, new PageCallback(total, page));
    }

    void cancelPage() {
        RequestManager requestManager = getRequestManager();
        if (pendingRequest != null && requestManager != null) {
            requestManager.cancel(pendingRequest);
        }
        // Cleared in every case, also when the request manager is gone.
        pendingRequest = null;
    }

    List<T> parseList(JsonObject data) {
        // A null data object, a missing or JSON-null list, or a list that parses to null all give
        // an empty list, never null.
        JsonElement list = data == null ? null : data.get(getListKey());
        List<T> items = null;
        if (list != null && !list.isJsonNull()) {
            Type itemType = Utility.getTypeArgument(getClass());
            items = JsonErrorHandler.fromJson(list, TypeToken.getParameterized(List.class, itemType).getType());
        }
        return items == null ? new ArrayList<T>() : items;
    }

    void onPage(List<T> items, int total, int page, boolean cached) {
        int pageSize = getPageSize();
        // With page size 0, hasMore is always false; otherwise a full page, for example 20 of 20,
        // expects more.
        adapter.onPageLoaded(items, total, page, pageSize > 0 && items.size() >= pageSize);
        // The index moves only on the network reply, so a cached copy shown first does not skip a
        // page.
        if (!cached) {
            adapter.setPageIndex(page + 1);
        }
        onDataLoaded(items, cached);
    }

    /**
     * Rows: headers, then the items (or the rows of the {@link PagedSource}).
     */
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
            onSetupRecycler(recyclerView);
        }

        @Override
        protected int getDataCount() {
            PagedSource<T> source = getSectionAdapter();
            // With a PagedSource, its count replaces the loaded items; those items are still
            // loaded but are not shown as rows.
            return getHeaderCount() + (source != null ? source.getCount() : getItems().size());
        }

        @Override
        protected int getDataItemType(int position) {
            int headers = getHeaderCount();
            if (position < headers) {
                return getHeaderViewType(position);
            }
            PagedSource<T> source = getSectionAdapter();
            // Without a PagedSource, every item row is type 0, so header types other than 0 keep
            // their holders apart.
            return source != null ? source.getItemType(position - headers) : 0;
        }

        @Override
        protected AnnotatedViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return RefreshListFragment.this.createViewHolder(parent, viewType);
        }

        @Override
        protected void bindItemView(AnnotatedViewHolder holder, int position, boolean animateOnly, List<Object> payloads) {
            int headers = getHeaderCount();
            if (position < headers) {
                bindHeader(holder, position, animateOnly, payloads);
                return;
            }
            int index = position - headers;
            PagedSource<T> source = getSectionAdapter();
            // index counts from the first row after the headers, for both the source and the
            // items; with 1 header, position 1 is index 0.
            T item = source != null ? source.getItem(index) : getItems().get(index);
            RefreshListFragment.this.bindViewHolder(holder, item, index, animateOnly, payloads);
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
            // adapter is set in onViewCreated and never cleared, so this only skips replies that
            // arrive before the view exists.
            if (adapter != null) {
                // A cached copy arrives while the network request still runs, so pendingRequest
                // stays set until the real reply.
                if (!cached) {
                    pendingRequest = null;
                }
                onPage(parseList(result), total, page, cached);
            }
        }

        @Override
        public void onFailure(int errno, @Nullable String msg, @Nullable Throwable error) {
            pendingRequest = null;
            if (adapter != null) {
                // No automatic retry: the next page is only asked for again by a refresh.
                adapter.setHasMore(false);
                adapter.onLoadFailed(total, page, msg, true);
                // The whole list is redrawn to show the failure.
                adapter.notifyDataSetChanged();
            }
        }
    }
}

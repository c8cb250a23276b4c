/*
 * Shows the user's chosen stocks with board filtering, price or percent sorting and periodic quote
 * refresh. Every list update flows through onDataLoaded: it normalizes the list, keeps previous
 * quotes for cached lists, stores it in stocks, rebuilds availableTypes, and applyFilter derives
 * visibleStocks, which the row binder indexes by position. doRefresh requests current quotes for
 * all codes, and mergePrices copies them back by matching toString keys. stocks, visibleStocks,
 * filterType and sortType are shared by the click listeners, the adapter and the refresh path, so
 * any change to them should end in applyFilter to keep the rows consistent.
 */
package com.quanovel.xgg.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.PagedSource;
import com.quanovel.common.RefreshListFragment;
import com.quanovel.common.data.Stock;
import com.quanovel.common.refresh.RefreshInterval;
import com.quanovel.common.refresh.RefreshSettings;
import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.http.HttpResponseCache;
import com.quanovel.library.task.TaskKey;
import com.quanovel.library.task.TaskRequest;
import com.quanovel.library.util.ListUtils;
import com.quanovel.library.util.NetworkUtils;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.search.R;
import com.quanovel.xgg.pay.MarketPayActivity;
import com.quanovel.xgg.selectstock.SortType;
import com.quanovel.xgg.selectstock.StockComparator;
import com.quanovel.xgg.selfstock.OptionalStockManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfSelectionFragment extends RefreshListFragment<Stock> implements Refreshable {

    private final String listKey = "optional_stock_list";
    private PagedSource<Stock> listAdapter = new SelfStockAdapter(this);

    @ViewId(R.id.not_added_hint)
    private View notAddedHint;
    @ViewId(R.id.not_added_button)
    private View notAddedButton;

    /**
     * One-shot flag read by getRefreshInterval; true makes the next refresh immediate and is then
     * cleared.
     */
    @SaveState
    private boolean needsRefresh;
    // 是否已经加载过
    @SaveState
    boolean loaded;

    /**
     * Handle of the quote request in flight, kept so a newer doRefresh can cancel it before
     * starting another.
     */
    private TaskKey priceRequest;

    // 排序方式
    @SaveState
    SortType sortType;
    // 股票编辑模式
    @SaveState
    boolean editMode;

    @ViewId(R.id.current_price_indicator)
    private ImageView currentPriceIndicator;
    @ViewId(R.id.change_percent_click)
    private View changePercentClick;
    @ViewId(R.id.change_percent_text)
    TextView changePercentText;
    @ViewId(R.id.change_percent_indicator)
    private ImageView changePercentIndicator;

    @ViewId(R.id.content_layer)
    private ViewGroup contentLayer;
    @ViewId(R.id.empty_layer)
    private ViewGroup emptyLayer;

    @ViewId(R.id.sign_layer)
    ViewGroup signLayer;

    @ViewId(R.id.edit)
    private View editButton;
    @ViewId(R.id.cancel_sort)
    private View cancelSortButton;
    @ViewId(R.id.search)
    private View searchButton;
    @ViewId(R.id.niubi_market)
    private View niubiMarketButton;

    @ViewId(R.id.stock_type_click)
    private View stockTypeClick;
    @ViewId(R.id.stock_type_text)
    private TextView stockTypeText;
    @ViewId(R.id.stock_type_indicator)
    private ImageView stockTypeIndicator;
    @ViewId(R.id.current_price_click)
    private View currentPriceClick;
    @ViewId(R.id.current_price_text)
    private TextView currentPriceText;

    /**
     * Full list in load order; visibleStocks below is always rebuilt from it by applyFilter, never
     * edited on its own.
     */
    @SaveState(target = Stock.class)
    List<Stock> stocks = new ArrayList<Stock>();
    @SaveState(target = Stock.class)
    List<Stock> visibleStocks = new ArrayList<Stock>();

    @SaveState
    Stock.StockBoard filterType = Stock.StockBoard.ALL;

    /**
     * Ordinals of boards present in stocks, with ALL always first; starts holding just ALL so the
     * filter has one valid choice before any load.
     */
    @SaveState(target = Integer.class)
    ArrayList<Integer> availableTypes = new ArrayList<Integer>(Collections.singletonList(filterType.ordinal()));

    @Override
    public void injectViews() {
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_self_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRefreshing(false);
        setLoadingMore(false);
        // Before any load with no stocks, both layers end up visible; content hides only once
        // loaded is true and the list is still empty.
        emptyLayer.setVisibility(stocks.isEmpty() ? View.VISIBLE : View.GONE);
        contentLayer.setVisibility(loaded && stocks.isEmpty() ? View.GONE : View.VISIBLE);

        openPayPage();

        // Listeners are bound before the headers and buttons are updated; neither call re-sorts,
        // since applySort is false.
        bindSortClicks();
        updateSortHeaders(false);
        updateSortUi(false);

        if (UserStore.loadUser() == null) {
            registerLoginListener();
        }
    }

    @Override
    protected boolean isLoadLayoutEnabled() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Drops all stock state on any login change. needsRefresh makes the next interval immediate,
     * and the adapter gets an empty list so rows of the previous account vanish at once.
     */
    @Override
    public void onLoginChanged(@Nullable User user) {
        scheduleRefresh(true);
        stocks.clear();
        visibleStocks.clear();
        needsRefresh = true;
        refreshLayout.startLoading();

        if (UserStore.loadUser() == null) {
            registerLoginListener();
        }
        adapter.setItems(new ArrayList<Stock>());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUserStockListChanged(@NonNull List<Stock> stocks) {
        onDataLoaded(stocks, true);
        needsRefresh = true;
    }

    /**
     * Appends imported stocks not already present, matched by toString. Example: existing A,B plus
     * import B,C,null gives A,B,C, since B is a duplicate and null is skipped.
     */
    @Override
    public void onImportStockResult(@NonNull List<Stock> stocks) {
        Map<String, Stock> stockMap = new HashMap<>();
        for (Stock stock : this.stocks) {
            stockMap.put(stock.toString(), stock);
        }
        for (Stock stock : stocks) {
            if (stock != null && !stockMap.containsKey(stock.toString())) {
                this.stocks.add(stock);
            }
        }
        // Passing cached=true keeps the current quotes on the merged list and then triggers
        // doRefresh for live prices.
        onDataLoaded(this.stocks, true);
        needsRefresh = true;
    }

    private void openPayPage() {
        // Registers the host for the pay screen's login result, as the sibling tabs do; the pay
        // screen itself opens only from the niubi_market button.
        MarketPayActivity.init((BaseActivity) getActivity());
    }

    private void bindSortClicks() {
        editButton.setOnClickListener(new EditStocksClickListener(this));
        cancelSortButton.setOnClickListener(new ResetSortClickListener(this));
        searchButton.setOnClickListener(new SelfSearchClickListener(this));
        niubiMarketButton.setOnClickListener(new MarketPayButtonListener(this));
        SearchButtonClickListener searchClickListener = new SearchButtonClickListener(this);
        notAddedHint.setOnClickListener(searchClickListener);
        notAddedButton.setOnClickListener(searchClickListener);

        scheduleRefresh(false);

        signLayer.setOnClickListener(new LoginButtonListener(this));

        stockTypeClick.setOnClickListener(new SortCycleClickListener(this));

        SortClickListener sortClickListener = new SortClickListener();
        currentPriceClick.setOnClickListener(sortClickListener);
        changePercentClick.setOnClickListener(sortClickListener);
    }

    /**
     * Updates the board label and the edit/cancel buttons; only when applySort is true are the
     * rows recomputed.
     */
    void updateSortUi(boolean applySort) {
        stockTypeText.setText(filterType.resId);
        updateSortButtons();
        if (applySort) {
            applyFilter();
        }
    }

    /**
     * Resets both sortable headers to the unsorted color and icon, then highlights only the header
     * whose text and indicator ids the active sortType names.
     */
    final void updateSortHeaders(boolean applySort) {
        currentPriceText.setTextColor(getResources().getColor(R.color.no_sort_color));
        changePercentText.setTextColor(getResources().getColor(R.color.no_sort_color));
        currentPriceIndicator.setImageResource(R.drawable.selector_ico_subsidiary_corner);
        changePercentIndicator.setImageResource(R.drawable.selector_ico_subsidiary_corner);

        if (sortType != null) {
            ((TextView) findView(sortType.textId)).setTextColor(getResources().getColor(sortType.colorRes));
            ((ImageView) findView(sortType.indicatorId)).setImageResource(sortType.arrowRes);
        }
        updateSortButtons();

        if (applySort) {
            applyFilter();
        }
    }

    /**
     * Edit is offered only in the default view, with no sort and the ALL board; any sort or board
     * filter swaps it for the cancel-sort button.
     */
    private void updateSortButtons() {
        if (sortType == null && filterType == Stock.StockBoard.ALL) {
            editButton.setVisibility(View.VISIBLE);
            cancelSortButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.GONE);
            cancelSortButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delayed mode posts the updater on signLayer 10 ms later, so it runs after the current layout
     * pass; otherwise it runs at once.
     */
    private void scheduleRefresh(boolean delayed) {
        Runnable refresher = new PlanStockVisibilityUpdater(this);
        if (delayed) {
            signLayer.postDelayed(refresher, 10);
        } else {
            refresher.run();
        }
    }

    @Override
    protected int getPageSize() {
        return 0;
    }

    @Override
    protected String getUrl() {
        return "optional_stock_list";
    }

    /**
     * Matches the list endpoint name case-insensitively, so "OPTIONAL_STOCK_LIST" also passes.
     */
    @Override
    protected boolean shouldRequest(String url) {
        return url.equalsIgnoreCase("optional_stock_list");
    }

    @Override
    protected ApiParams.ApiServer getDataType() {
        return ApiParams.ApiServer.SC;
    }

    @Override
    protected String getListKey() {
        return "stock";
    }

    @Override
    protected HttpResponseCache createHttpConfig() {
        return OptionalStockManager.newRequest();
    }

    /**
     * viewType is a layout resource id and is inflated directly; the add-stock and sign-in layouts
     * get their own holders, and any other layout is treated as a stock row.
     */
    @Override
    protected AnnotatedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater(null).inflate(viewType, parent, false);
        AnnotatedViewHolder holder;
        switch (viewType) {
            case R.layout.add_a_stock:
                holder = new AddStockViewHolder(view);
                break;
            case R.layout.sign_to_sync:
                holder = new SignViewHolder(view);
                break;
            default:
                holder = new Stock.StockViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    protected void bindViewHolder(AnnotatedViewHolder holder, Stock item, int position, boolean invisible,
                                  List<Object> data) {
        if (holder instanceof AddStockViewHolder) {
            holder.itemView.setOnClickListener(new AddStockRowClickListener(this));
        } else if (holder instanceof SignViewHolder) {
            SignViewHolder holder2 = (SignViewHolder) holder;
            if (UserStore.loadUser() == null) {
                holder2.contentView.setVisibility(signLayer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else {
                holder2.contentView.setVisibility(View.GONE);
            }
            holder2.contentView.setOnClickListener(new LoginClickListener(this));
        } else {
            Stock.StockViewHolder holder2 = (Stock.StockViewHolder) holder;
            // Rows index visibleStocks, not stocks, so positions follow the current board filter
            // and sort order.
            holder2.bind(visibleStocks.get(position), position, invisible, data, editMode);
            holder2.itemView.setOnClickListener(new VisibleStockDetailClickListener(this, position));
            if (holder2.percentView != null) {
                holder2.percentView.setOnClickListener(new QuotaToggleListener(this));
            }
        }
    }

    @Override
    protected void onSetupRecycler(RecyclerView recyclerView) {
        super.onSetupRecycler(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Reading the value clears needsRefresh, so an immediate refresh happens once; later calls use
     * the interval configured for the current network type.
     */
    @Override
    protected long getRefreshInterval() {
        long refreshInterval;
        if (needsRefresh) {
            needsRefresh = false;
            refreshInterval = RefreshInterval.IMMEDIATELY.intervalMillis;
        } else {
            refreshInterval = RefreshSettings.getInterval(NetworkUtils.isNotMobileNetwork()).intervalMillis;
        }
        return refreshInterval;
    }

    @Override
    protected void doRefresh() {
        // Nothing is requested for an empty list. Codes are joined by toString, so two stocks
        // produce "code1,code2".
        List<Stock> snapshot = stocks;
        if (!snapshot.isEmpty()) {
            String url = ApiParams.buildUrl("stock_now_data", ApiParams.ApiServer.SC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
            params.put("code", TextUtils.join(",", snapshot));
            if (priceRequest != null) {
                getRequestManager().cancel(priceRequest);
                priceRequest = null;
            }
            priceRequest = getRequestManager().execute(url, params, new StockListCallback(this));
        }
    }

    /**
     * Indexes the fresh quotes by toString and copies them into the matching stocks; the list is
     * redrawn only when at least one code matched, and cached=false stops it from starting another
     * refresh.
     */
    void mergePrices(List<Stock> stocks) {
        if (stocks != null) {
            HashMap<String, Stock> map = new HashMap<String, Stock>();
            for (Stock stock : stocks) {
                map.put(stock.toString(), stock);
            }
            if (copyPrices(this.stocks, map)) {
                onDataLoaded(this.stocks, false);
            }
        }
    }

    /**
     * Copies only price, change and percent onto existing objects, so their identity and the other
     * fields stay; stocks with no entry in the map keep their old values.
     */
    private boolean copyPrices(List<? extends Stock> stocks, HashMap<String, Stock> map) {
        boolean updated = false;
        for (Stock stock : stocks) {
            Stock newStock = map.get(stock.toString());
            if (newStock != null) {
                updated = true;
                stock.price = newStock.price;
                stock.change = newStock.change;
                stock.percent = newStock.percent;
            }
        }
        return updated;
    }

    /**
     * With cached=true, quotes from the list being replaced are copied onto the incoming one, so
     * rows keep showing the last known prices until doRefresh returns.
     */
    @Override
    protected void onDataLoaded(List<Stock> stocks, boolean cached) {
        loaded = true;
        if (stocks == null) {
            stocks = new ArrayList<Stock>();
        }
        ListUtils.normalize(stocks, true);

        if (cached) {
            HashMap<String, Stock> map = new HashMap<String, Stock>();
            for (Stock stock : this.stocks) {
                map.put(stock.toString(), stock);
            }
            copyPrices(stocks, map);
        }

        this.stocks = stocks;
        refreshTypeFilter();
        applyFilter();
        // Unlike onViewCreated, the empty layer here depends on loaded, which is already true at
        // this point.
        emptyLayer.setVisibility(loaded && stocks.isEmpty() ? View.VISIBLE : View.GONE);
        contentLayer.setVisibility(loaded && stocks.isEmpty() ? View.GONE : View.VISIBLE);

        // If the chosen board vanished from the new list, the filter falls back to ALL and the
        // rows are refiltered.
        if (!availableTypes.contains(filterType.ordinal())) {
            filterType = Stock.StockBoard.ALL;
            updateSortUi(true);
        }
        if (cached) {
            doRefresh();
        }
    }

    /**
     * Rebuilds the board list from stocks. Example: stocks all on one board give [ALL, that
     * board], size 2, so the indicator shows; an empty list leaves only ALL and hides it.
     */
    private void refreshTypeFilter() {
        availableTypes.clear();
        availableTypes.add(Stock.StockBoard.ALL.ordinal());
        for (Stock stock : stocks) {
            int type = stock.getType().ordinal();
            if (!availableTypes.contains(type)) {
                availableTypes.add(type);
            }
        }
        stockTypeIndicator.setVisibility(availableTypes.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Board filter first, then a sort if one is set; with sortType null the rows keep the load
     * order of stocks.
     */
    final void applyFilter() {
        visibleStocks.clear();

        if (filterType != Stock.StockBoard.ALL) {
            for (Stock stock : stocks) {
                if (stock.getType() == filterType) {
                    visibleStocks.add(stock);
                }
            }
        } else {
            visibleStocks.addAll(stocks);
        }

        if (sortType != null) {
            Collections.sort(visibleStocks, new StockComparator(sortType));
        }

        adapter.notifyDataSetChanged();
        scheduleRefresh(true);
    }

    @Override
    protected PagedSource<Stock> getSectionAdapter() {
        return listAdapter;
    }

    private static class AddStockViewHolder extends AnnotatedViewHolder {

        public AddStockViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class SignViewHolder extends AnnotatedViewHolder {

        @ViewId(R.id.content)
        private View contentView;

        public SignViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Queues a StockLoader task, with StockLoadCallback as the callback, on the request manager;
     * it is used whenever no user is stored.
     */
    private void registerLoginListener() {
        TaskRequest request = new TaskRequest<>();
        request.loader = new StockLoader(this);
        request.callback = new StockLoadCallback(this);
        getRequestManager().submit(request);
    }

    /**
     * Cycles through sort states per header. Price taps go null→PRICE_UP→PRICE_DOWN→null, and
     * percent taps go null→PERCENT_UP→PERCENT_DOWN→null. Tapping the other header from any state
     * starts that header's ascending order, and every tap re-sorts through
     * updateSortHeaders(true).
     */
    private class SortClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            SortType newType = null;
            if (sortType == null) {
                newType = view == currentPriceClick ? SortType.PRICE_UP : SortType.PERCENT_UP;
            } else {
                switch (sortType) {
                    case PRICE_UP:
                        newType = view == currentPriceClick ? SortType.PRICE_DOWN : SortType.PERCENT_UP;
                        break;
                    case PRICE_DOWN:
                        newType = view == currentPriceClick ? null : SortType.PERCENT_UP;
                        break;
                    case PERCENT_UP:
                        newType = view == currentPriceClick ? SortType.PRICE_UP : SortType.PERCENT_DOWN;
                        break;
                    case PERCENT_DOWN:
                        newType = view == currentPriceClick ? SortType.PRICE_UP : null;
                        break;
                }
            }
            sortType = newType;
            updateSortHeaders(true);
        }
    }

}

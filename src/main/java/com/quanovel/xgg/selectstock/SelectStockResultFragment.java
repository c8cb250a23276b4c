/*
 * Shows the stocks found by a stock screen, filtered by board and optionally sorted by price or
 * change percent. refreshList rebuilds displayedStocks from stocks, and StockListAdapter and
 * StockItemClickListener both read that list. Header clicks change stockType or sortType and then
 * reach refreshList through updateStockTypeLabel or updateSortIndicators. The listener classes in
 * this package read and write package-private fields such as selectItems, stockType,
 * stockTypeCycle and showStockQuota directly.
 */
package com.quanovel.xgg.selectstock;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovel.common.BaseStockFragment;
import com.quanovel.common.data.Stock;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.widget.MessageCountView;
import com.quanovel.library.widget.ScrollAwareAdapter;
import com.quanovel.search.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectStockResultFragment extends BaseStockFragment {

    @ViewId(value = R.id.select_item_detail_layout)
    private ViewGroup detailLayout;
    @ViewId(value = R.id.select_item_name)
    private TextView selectItemName;
    @ViewId(value = R.id.message_count)
    private MessageCountView messageCount;
    @ViewId(value = R.id.stock_num_hint)
    private TextView stockNumHint;

    @ViewId(value = R.id.stock_type_click)
    private View stockTypeClick;
    @ViewId(value = R.id.stock_type_text)
    private TextView stockTypeText;
    @ViewId(value = R.id.stock_type_indicator)
    private ImageView stockTypeIndicator;

    @ViewId(value = R.id.current_price_click)
    private View currentPriceClick;
    @ViewId(value = R.id.current_price_text)
    private TextView currentPriceText;
    @ViewId(value = R.id.current_price_indicator)
    private ImageView currentPriceIndicator;

    @ViewId(value = R.id.change_percent_click)
    private View changePercentClick;
    @ViewId(value = R.id.change_percent_text)
    TextView changePercentText;
    @ViewId(value = R.id.change_percent_indicator)
    private ImageView changePercentIndicator;

    @ViewId(value = R.id.list)
    private RecyclerView list;

    @SaveState(target = String.class)
    private List<String> names = new ArrayList<>();
    @SaveState(target = SelectStockItem.class)
    List<SelectStockItem> selectItems = new ArrayList<>();
    @SaveState(target = Stock.class)
    private List<Stock> stocks = new ArrayList<>();

    @SaveState
    Stock.StockBoard stockType = Stock.StockBoard.ALL;
    /**
     * Ordinals of the boards that StockTypeClickListener steps through. It starts with only ALL,
     * so a click leaves the board unchanged until more ordinals are added.
     */
    @SaveState(target = Integer.class)
    ArrayList<Integer> stockTypeCycle = new ArrayList<>(Collections.singletonList(stockType.ordinal()));

    /**
     * Null means unsorted, and refreshList then keeps the filtered order of stocks.
     */
    @SaveState
    private SortType sortType;
    /**
     * Read by each row bind and toggled by tapping a row's percent view. When true, the header
     * shows the quota label.
     */
    @SaveState
    boolean showStockQuota;

    /**
     * Filtered and sorted view of stocks, rebuilt in place by refreshList. Row binds and detail
     * launches index into it.
     */
    List<Stock> displayedStocks = new ArrayList<>();
    ScrollAwareAdapter<Stock.StockViewHolder> adapter = new StockListAdapter(this);

    /**
     * The fragment keeps the given lists themselves rather than copies, so later changes by the
     * caller show up on the next refresh.
     */
    public static SelectStockResultFragment newInstance(@NonNull List<Stock> stocks, @NonNull List<SelectStockItem> selectItems) {
        SelectStockResultFragment fragment = new SelectStockResultFragment();
        fragment.stocks = stocks;
        fragment.selectItems = selectItems;
        return fragment;
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_stock_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The data is built first, then the listeners and header texts. Both update calls pass
        // false because the list was just refreshed, and the adapter is attached last.
        refreshList();
        bindClickListeners();
        injectViews();
        updateSortIndicators(false);
        updateStockTypeLabel(false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
    }

    private void injectViews() {
        // The name field shows nothing for no items, the single name for one item, and the first
        // name in the _etc format for two or more.
        if (selectItems.isEmpty()) {
            selectItemName.setText("");
        } else if (selectItems.size() == 1) {
            selectItemName.setText(selectItems.get(0).name);
        } else {
            selectItemName.setText(getString(R.string._etc, selectItems.get(0).name));
        }
        messageCount.setMessageCount(selectItems.size());
        // The hint counts all stocks passed in, not only those left after the board filter.
        stockNumHint.setText(getString(R.string.filter_stock_num_hint, stocks.size()));
    }

    private void bindClickListeners() {
        detailLayout.setOnClickListener(new OpenConditionClickListener(this));
        stockTypeClick.setOnClickListener(new StockTypeClickListener(this));

        // One listener serves both sort headers and tells them apart by comparing the clicked view
        // with currentPriceClick.
        SortClickListener sortClickListener = new SortClickListener();
        currentPriceClick.setOnClickListener(sortClickListener);
        changePercentClick.setOnClickListener(sortClickListener);
    }

    void updateStockTypeLabel(boolean refreshList) {
        stockTypeText.setText(stockType.resId);
        if (refreshList) {
            refreshList();
        }
    }

    private void updateSortIndicators(boolean refreshList) {
        // Both columns are first reset to the neutral color and arrow, so only the active sort
        // column ends up highlighted.
        currentPriceText.setTextColor(getResources().getColor(R.color.no_sort_color));
        changePercentText.setTextColor(getResources().getColor(R.color.no_sort_color));
        currentPriceIndicator.setImageResource(R.drawable.selector_ico_subsidiary_corner);
        changePercentIndicator.setImageResource(R.drawable.selector_ico_subsidiary_corner);

        if (sortType != null) {
            TextView textView = (TextView) findView(sortType.textId);
            textView.setTextColor(getResources().getColor(sortType.colorRes));
            ImageView imageView = (ImageView) findView(sortType.indicatorId);
            imageView.setImageResource(sortType.arrowRes);
        }
        if (refreshList) {
            refreshList();
        }
    }

    private void refreshList() {
        displayedStocks.clear();
        // Any board other than ALL keeps only stocks whose type matches it exactly.
        if (stockType != Stock.StockBoard.ALL) {
            for (Stock stock : stocks) {
                if (stock.getType() == stockType) {
                    displayedStocks.add(stock);
                }
            }
        } else {
            displayedStocks.addAll(stocks);
        }
        if (sortType != null) {
            // Collections.sort is stable, so stocks with equal values keep their order from
            // stocks.
            Collections.sort(displayedStocks, new StockComparator(sortType));
        }
        adapter.notifyDataSetChanged();
    }

    // Cycles each column through ascending, descending and unsorted.
    private class SortClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Starts as null so that any case below that assigns nothing turns sorting off.
            SortType type = null;
            if (sortType == null) {
                type = v == currentPriceClick ? SortType.PRICE_UP : SortType.PERCENT_UP;
            } else {
                switch (sortType) {
                    case PRICE_UP:
                        // Clicking the other column always restarts at that column's ascending
                        // order. For example, from PRICE_UP a percent click gives PERCENT_UP,
                        // while a second price click gives PRICE_DOWN and a third gives null.
                        type = v == currentPriceClick ? SortType.PRICE_DOWN : SortType.PERCENT_UP;
                        break;
                    case PRICE_DOWN:
                        if (v != currentPriceClick) {
                            type = SortType.PERCENT_UP;
                        }
                        break;
                    case PERCENT_UP:
                        type = v == currentPriceClick ? SortType.PRICE_UP : SortType.PERCENT_DOWN;
                        break;
                    case PERCENT_DOWN:
                        if (v == currentPriceClick) {
                            type = SortType.PRICE_UP;
                        }
                        break;
                    default:
                        break;
                }
            }
            sortType = type;
            updateSortIndicators(true);
        }
    }
}

/*
 * Binds the activity's flat list of dated news stocks to rows, reading the list and sticky-title
 * rules straight from the activity on every call. Each row shows a date header only at the start
 * of a date group, then the stock's name, code, price and coloured percent. A row has two click
 * targets: the analysis view gets the item itself and the whole row gets its position.
 */
package com.quanovel.xgg.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanovel.common.data.Stock;
import com.quanovel.library.widget.ScrollAwareAdapter;
import com.quanovel.search.R;
import com.quanovel.xgg.home.data.NewsStockItemData;

import java.util.List;

class NewsStockListAdapter extends ScrollAwareAdapter<NewsStockListActivity.NewsStockViewHolder> {
  final NewsStockListActivity activity;

  NewsStockListAdapter(NewsStockListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void bindWithScrollState(NewsStockListActivity.NewsStockViewHolder holder, int position, boolean idle,
                                  List<Object> payload) {
    // The idle flag and payload are passed on but bindItem does not read them, so rows bind the
    // same way whether scrolling or idle.
    bindItem(holder, position, idle, payload);
  }

  @Override
  public NewsStockListActivity.NewsStockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  public void bindItem(NewsStockListActivity.NewsStockViewHolder holder,
                       int position,
                       boolean idle,
                       List<Object> payload) {
    NewsStockItemData item = activity.items.get(position);
    // The header is visible only when the listener reports this position as the first row of its
    // date group.
    boolean showTitle = activity.titleChangedListener.isSticky(position);
    holder.titleLayer.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    holder.titleTextView.setText(item.date);
    holder.nameView.setText(item.getName());
    holder.codeView.setText(item.code);
    holder.priceView.setText(Stock.toStandardFloatString(item.price));
    // The percent text colour comes from the status Stock derives from the same percent value.
    holder.percentView.setText(Stock.toStandardFloatString(item.percent, true));
    holder.percentView.setTextColor(Stock.getStatus(item.percent).color);
    // Fresh listeners are made on every bind, so a recycled holder acts on the item and position
    // it was last bound to.
    holder.analysisView.setOnClickListener(new StockAnalysisClickListener(this, item));
    holder.itemView.setOnClickListener(new StockDetailClickListener(this, position));
  }

  public NewsStockListActivity.NewsStockViewHolder createItemHolder(ViewGroup parent, int type) {
    return new NewsStockListActivity.NewsStockViewHolder(activity.getLayoutInflater().inflate(
        R.layout.start_news_stock_item_with_date_title, parent, false));
  }

  @Override
  public int getItemCount() {
    // The count comes from activity.items, so that list must be non-null whenever the RecyclerView
    // asks for it.
    return activity.items.size();
  }
}

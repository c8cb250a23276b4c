/*
 * Adapts the comparison detail table for a RecyclerView. Each row is one metric name from
 * compare_tbl, and its horizontal strip holds one cell per compared stock. The first FIXED_COLUMNS
 * entries of compare_tbl are not shown as rows, so adapter positions are shifted by that count.
 * Each bound row starts at the header's current scroll offset and reports its own scrolls to the
 * activity's shared listener.
 */
package com.quanovel.xgg.compare;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanovel.library.util.ViewUtils;
import com.quanovel.library.widget.ScrollAwareAdapter;
import com.quanovel.search.R;

import java.util.List;

class CompareTableAdapter extends ScrollAwareAdapter {
    private static final int FIXED_COLUMNS = 3;

    final StockCompareDetailActivity activity;

    CompareTableAdapter(StockCompareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindWithScrollState(RecyclerView.ViewHolder holder, int position, boolean isScrolling, List payloads) {
        bindItem((StockCompareDetailActivity.ItemViewHolder) holder, position, isScrolling, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void bindItem(StockCompareDetailActivity.ItemViewHolder holder, int position, boolean isScrolling, List<Object> payloads) {
        // Example: position 2 reads compare_tbl entry 5 and entry 5 of each stock's list.
        int pos = position + FIXED_COLUMNS;
        holder.itemName.setText(activity.detailSet.compare_tbl.get(pos));
        int itemCount = activity.detailSet.list.size();
        // Done before the loop so that getChildAt(i) has a child for each stock index.
        ViewUtils.setChildCount(holder.horizontalLayout, itemCount, R.layout.stock_compare_detail_item_item);
        for (int i=0; i < itemCount; i++) {
            TextView itemText = (TextView) holder.horizontalLayout.getChildAt(i);
            List<String> details = activity.detailSet.list.get(i).list;
            // A stock whose list is too short for this metric shows "--" instead of throwing.
            String text = details.size() > pos ? details.get(pos) : "--";
            itemText.setText(text);
        }
        // A recycled row is first aligned with the header, so it matches the rows that
        // CompareScrollListener has already moved.
        holder.horizontalScrollView.scrollTo(activity.headScrollView.getScrollX(), 0);
        holder.horizontalScrollView.setOnScrollChangedListener(activity.scrollListener);
    }

    public StockCompareDetailActivity.ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.stock_compare_detail_item, parent, false);
        return new StockCompareDetailActivity.ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Example: 10 entries in compare_tbl give 7 rows.
        return activity.detailSet.compare_tbl.size() - FIXED_COLUMNS;
    }
}

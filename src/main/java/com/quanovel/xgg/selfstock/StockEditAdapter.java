/*
 * RecyclerView adapter that shows activity.editedStocks on the edit screen, reading the activity's
 * list directly for both the count and the row data. A full bind sets name and code and attaches
 * the check, move-to-top and drag listeners. A bind carrying StockListEditActivity.marker
 * refreshes only the check view's activated state, so selection changes avoid rebuilding the row.
 */
package com.quanovel.xgg.selfstock;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quanovel.common.data.Stock;
import com.quanovel.search.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择自选股列表编辑适配器
 */
class StockEditAdapter extends RecyclerView.Adapter<StockListEditActivity.SelectionViewHolder> {
    /**
     * The activity owns the list; every change to editedStocks must be followed by a notify call
     * on this adapter, or the rows show stale data.
     */
    final StockListEditActivity activity;

    StockEditAdapter(StockListEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(StockListEditActivity.SelectionViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(StockListEditActivity.SelectionViewHolder holder, int position, List payloads) {
        // RecyclerView calls this overload; it and the two-argument one both end in
        // bindHolderWithPayloads, the latter with an empty payload list.
        bindHolderWithPayloads(holder, position, payloads);
    }

    @Override
    public StockListEditActivity.SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StockListEditActivity.SelectionViewHolder createHolder(ViewGroup parent, int viewType) {
        return new StockListEditActivity.SelectionViewHolder(
                activity.getLayoutInflater().inflate(R.layout.stock_edit_list_item, parent, false));
    }

    public void bindHolderWithPayloads(StockListEditActivity.SelectionViewHolder holder, final int position, List<Object> payloads) {

        Stock stock = activity.editedStocks.get(position);

        // The activated state is set on every bind, marker-only ones included.
        holder.select.setActivated(activity.editedStocks.get(position).selected);

        // Listeners are created only on full binds; because each reads holder.getAdapterPosition
        // when it fires, listeners kept through marker binds and moves still find the right stock.
        if (!payloads.contains(StockListEditActivity.marker)) {
            holder.cnameView.setText(stock.cname);
            holder.codeView.setText(stock.code);

            holder.select.setOnClickListener(new ItemCheckClickListener(this, holder));
            holder.top.setOnClickListener(new ItemMoveToTopClickListener(this, holder));
            holder.drag.setOnTouchListener(new ItemDragStartTouchListener(this, holder));
        }
    }

    public void bindHolder(StockListEditActivity.SelectionViewHolder holder, final int position) {
        // An empty payload list never contains the marker, so this always performs the full bind.
        bindHolderWithPayloads(holder, position, new ArrayList<>());
    }

    @Override
    public int getItemCount() {
        return activity.editedStocks.size();
    }
}

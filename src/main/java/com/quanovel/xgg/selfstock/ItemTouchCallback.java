/*
 * ItemTouchHelper callback for the edit list. Dragging a row swaps stocks in activity.editedStocks
 * and reports each move to the adapter. A row that is being dragged or swiped gets a grey
 * background, which clearView sets back to white.
 */
package com.quanovel.xgg.selfstock;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;

class ItemTouchCallback extends ItemTouchHelper.Callback {

    final StockListEditActivity activity;

    ItemTouchCallback(StockListEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 3 equals ItemTouchHelper.UP | DOWN (1 | 2), so rows drag only vertically; swipe flags of
        // 0 turn swiping off for this helper.
        final int dragFlags = 3;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // The list is swapped before notifyItemMoved so that any rebind the adapter triggers
        // already reads the new order; an adjacent step such as 2 to 1 simply exchanges those two
        // stocks.
        Collections.swap(activity.editedStocks, fromPosition, toPosition);
        activity.adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        activity.editedStocks.remove(position);
        activity.adapter.notifyItemRemoved(position);
        activity.updateDeleteButton();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Action state 0 is ItemTouchHelper.ACTION_STATE_IDLE; any active drag or swipe highlights
        // the row.
        if (actionState != 0) {
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after the superclass has reset its own view state, leaving the row white once the
        // interaction ends.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
    }
}

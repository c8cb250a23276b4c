package com.quanovel.xgg.selfstock;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import java.util.Collections;

class ItemTouchCallback extends android.support.v7.widget.a.a_2.a_3 {

    final StockListEditActivity activity;

    ItemTouchCallback(StockListEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public int a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 3 allows dragging up and down; swiping is turned off.
        final int dragFlags = 3;
        final int swipeFlags = 0;
        return b(dragFlags, swipeFlags);
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Each move swaps neighbours, so a long drag becomes a chain of adjacent swaps and the
        // list order follows the visible order.
        int fromPosition = viewHolder.f();
        int toPosition = target.f();

        Collections.swap(activity.editedStocks, fromPosition, toPosition);
        activity.adapter.b(fromPosition, toPosition);
        return true;
    }

    /**
     * Removes the swiped item and updates the delete button, although swipes are turned off above.
     */
    @Override
    public void a(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.f();
        activity.editedStocks.remove(position);
        activity.adapter.e(position);
        activity.updateDeleteButton();
    }

    @Override
    public void b(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A nonzero state means a drag or swipe is active; the row is greyed while it is held.
        if (actionState != 0) {
            viewHolder.a.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
        super.b(viewHolder, actionState);
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Restores the white background once the drag ends.
        super.c(recyclerView, viewHolder);
        viewHolder.a.setBackgroundColor(Color.WHITE);
    }
}

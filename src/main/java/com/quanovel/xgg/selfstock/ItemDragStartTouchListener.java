/*
 * Starts an ItemTouchHelper drag of its row as soon as a finger goes down on the drag handle,
 * without waiting for a long press.
 */
package com.quanovel.xgg.selfstock;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

class ItemDragStartTouchListener implements View.OnTouchListener {

    final StockEditAdapter adapter;
    final StockListEditActivity.SelectionViewHolder holder;

    ItemDragStartTouchListener(StockEditAdapter adapter, StockListEditActivity.SelectionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
            adapter.activity.itemTouchHelper.startDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the handle view's own touch handling
        // still receives it.
        return false;
    }
}

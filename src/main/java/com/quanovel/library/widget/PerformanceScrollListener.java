/*
 * RecyclerView scroll listener that, once scrolling stops, tells the adapter that the visible
 * items changed, so they can be bound again while the scroll state is idle.
 */
package com.quanovel.library.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class PerformanceScrollListener extends RecyclerView.OnScrollListener {
    final PerformanceRecyclerView recyclerView;

    PerformanceScrollListener(PerformanceRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            // The -1 stays for a layout manager that is neither linear nor grid, and the find
            // methods also return -1 when no item is visible; both cases skip the update.
            int start = -1, end = -1;
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                start = llm.findFirstVisibleItemPosition();
                end = llm.findLastVisibleItemPosition();
            } else if (lm instanceof GridLayoutManager) {
                GridLayoutManager glm = (GridLayoutManager) lm;
                start = glm.findFirstVisibleItemPosition();
                end = glm.findLastVisibleItemPosition();
            }

            if (start == -1 || end == -1)
                return;

            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                // The count includes both ends: a first position of 3 and a last of 7 give 5 items
                // starting at 3, each sent this string payload. notifyDataSetChanged then marks
                // every item as changed.
                adapter.notifyItemRangeChanged(start, end - start + 1, "SCROLL_STATE_TRANS_TO_IDLE");
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}

/*
 * Records, for each master index, where the detail list is scrolled: the first visible adapter
 * position and the top pixel offset of the first attached child.
 */
package com.quanovel.xgg.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ScrollPositionListener extends RecyclerView.OnScrollListener {
    final HomeSelectStockFragment owner;

    ScrollPositionListener(HomeSelectStockFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The list must use a LinearLayoutManager; any other layout manager fails this cast.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = manager.findFirstVisibleItemPosition();
        owner.scrollPositionMap.put(owner.selectedMasterIndex, firstVisiblePosition);
        // With no attached children, the offset is stored as 0, so the entry for this master is
        // still overwritten.
        if (recyclerView.getChildCount() > 0) {
            View firstVisibleChild = recyclerView.getChildAt(0);
            owner.scrollOffsetMap.put(owner.selectedMasterIndex, firstVisibleChild.getTop());
        } else {
            owner.scrollOffsetMap.put(owner.selectedMasterIndex, 0);
        }
    }
}

/*
 * Tells the home fragment's SectionRecyclerView which detail rows are sections and which row
 * sticks as the floating title. It draws that title by rebinding the nearest sticky row into the
 * title view. Sections and sticky rows only exist when a master other than index 0 is selected.
 */
package com.quanovel.xgg.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanovel.library.widget.SectionRecyclerView;
import com.quanovel.search.R;

import java.util.ArrayList;

class SectionCallback implements SectionRecyclerView.SectionListener {
    final HomeSelectStockFragment owner;

    SectionCallback(HomeSelectStockFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean isSection(int position) {
        // The bounds check keeps calls to getItemViewType from receiving a position outside the adapter.
        return owner.selectedMasterIndex >= 1
                && position < owner.detailAdapter.getItemCount()
                && owner.detailAdapter.getItemViewType(position) != R.layout.select_stock_detail_item_child_no_parent;
    }

    /**
     * A row is sticky when isNotInCurrentMaster is false for its item.
     */
    @Override
    public boolean isSticky(int position) {
        return owner.selectedMasterIndex > 0
                && !owner.isNotInCurrentMaster(owner.getSelectedItemAt(position));
    }

    @Override
    public void bindTitle(View view, RecyclerView.Adapter adapter, int position) {
        int parentPosition = findHeaderPosition(position);
        // fake holder to bind view
        HomeSelectStockFragment.MasterViewHolder holder = new HomeSelectStockFragment.MasterViewHolder(view,
                R.layout.select_stock_detail_item_parent);
        // The holder is built with the parent layout id, the same id getItemViewType gives parent
        // rows. It is bound with newReq false and no payloads.
        owner.detailAdapter.bindHolder(holder, parentPosition, false, new ArrayList<>());
    }

    /**
     * Walks back to the nearest sticky row and stops at 0 even if row 0 is not sticky. For
     * example, starting at 5 with row 2 sticky, it checks 5, 4, 3 and then 2, and returns 2.
     */
    private int findHeaderPosition(int position) {
        while (!isSticky(position)) {
            position = position - 1;
            if (position <= 0) {
                position = 0;
                break;
            }
        }
        return position;
    }
}

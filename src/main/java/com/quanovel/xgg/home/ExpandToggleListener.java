/*
 * Flips the hot section between expanded and collapsed, then rebinds the detail list, whose expand
 * row reads showMoreEntry for its label.
 */
package com.quanovel.xgg.home;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
    final SelectStockAdapter owner;

    ExpandToggleListener(SelectStockAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        owner.owner.showMoreEntry = !owner.owner.showMoreEntry;
        owner.owner.detailAdapter.notifyDataSetChanged();
    }
}

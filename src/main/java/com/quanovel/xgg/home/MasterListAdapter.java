/*
 * Binds the left category list to the fragment's masterItems, one row per item. Each row shows the
 * item's activatedChildNum as a badge; updateSelectedHint rebuilds those counts before notifying
 * this adapter. The row at selectedMasterIndex is marked activated and drawn with larger text.
 */
package com.quanovel.xgg.home;

import android.view.View;
import android.view.ViewGroup;

import com.quanovel.library.widget.ScrollAwareAdapter;
import com.quanovel.search.R;
import com.quanovel.xgg.selectstock.SelectStockItem;

import java.util.List;

class MasterListAdapter extends ScrollAwareAdapter<HomeSelectStockFragment.MasterViewHolder> {

    final HomeSelectStockFragment owner;

    MasterListAdapter(HomeSelectStockFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        return owner.masterItems.size();
    }

    @Override
    public HomeSelectStockFragment.MasterViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = owner.getLayoutInflater(null).inflate(R.layout.select_stock_master_item, parent, false);
        return new HomeSelectStockFragment.MasterViewHolder(v);
    }

    @Override
    public void bindWithScrollState(HomeSelectStockFragment.MasterViewHolder holder, final int position,
            boolean scrolling, List<Object> payloads) {
        SelectStockItem item = owner.masterItems.get(position);
        holder.messageCountView.setMessageCount(item.activatedChildNum);

        // Example: with selectedMasterIndex 2, row 2 gets 15 sp text and the activated state while
        // every other row gets 14; setTextSize with one argument uses sp.
        boolean selected = owner.selectedMasterIndex == position;
        final int textSize = selected ? 15 : 14;
        holder.nameText.setText(item.name);
        holder.nameText.setTextSize(textSize);
        holder.itemView.setActivated(selected);
        holder.itemView.setOnClickListener(new ToggleClickListener(this, position));
    }
}

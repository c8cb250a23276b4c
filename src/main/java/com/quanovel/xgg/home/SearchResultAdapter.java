/*
 * Lists the home fragment's searchResults, one row per matching item, all using the same child
 * layout. Each row shows the item's parent name and name, its activated state and its
 * activatedChildNum. Tapping a row opens the item through the fragment's ItemClickListener.
 */
package com.quanovel.xgg.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovel.library.widget.ScrollAwareAdapter;
import com.quanovel.search.R;
import com.quanovel.xgg.selectstock.SelectStockItem;

import java.util.List;

class SearchResultAdapter extends ScrollAwareAdapter<HomeSelectStockFragment.MasterViewHolder> {
    final HomeSelectStockFragment owner;

    SearchResultAdapter(HomeSelectStockFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void bindWithScrollState(HomeSelectStockFragment.MasterViewHolder holder, int position, boolean newReq, List<Object> payloads) {
        bindHolder(holder, position, newReq, payloads);
    }

    @Override
    public HomeSelectStockFragment.MasterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindHolder(HomeSelectStockFragment.MasterViewHolder holder, int position, boolean newReq, List<Object> payloads) {
        // Positions index searchResults directly; items are held untyped there and cast here.
        SelectStockItem item = (SelectStockItem) owner.searchResults.get(position);
        // The holder may lack the count view, so it is null-checked.
        if (holder.messageCountView != null) {
            holder.messageCountView.setMessageCount(item.activatedChildNum);
        }
        holder.itemView.setActivated(item.activated);
        // The two names are joined with a full-width colon, so parent "A" and item "B" show as
        // "A：B".
        holder.nameText.setText(item.parent_name + "：" + item.name);
        // The description line is always hidden in search rows.
        holder.descText.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(owner.new ItemClickListener(item, position));
    }

    public HomeSelectStockFragment.MasterViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = owner.getLayoutInflater(null);
        // The view type is itself the layout id, so it is inflated directly. attachToRoot false
        // leaves adding the view to the RecyclerView.
        View item = inflater.inflate(viewType, parent, false);
        return new HomeSelectStockFragment.MasterViewHolder(item);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.select_stock_detail_item_child_no_parent;
    }

    @Override
    public int getItemCount() {
        return owner.searchResults.size();
    }
}

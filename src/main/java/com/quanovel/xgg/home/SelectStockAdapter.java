/*
 * Builds the home fragment's detail list in two modes chosen by selectedMasterIndex. At index 0
 * the rows form fixed sections laid out by position: header rows, hot items with an optional
 * expand row, then common items or an empty placeholder. At any other index each row is an item of
 * the selected master, typed by whether it has children and whether isNotInCurrentMaster holds.
 * getItemViewType returns layout ids, createItemViewHolder inflates that id and hands it to the
 * holder, and bindHolder fills the row and attaches the fragment's click listeners.
 */
package com.quanovel.xgg.home;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovel.library.widget.ScrollAwareAdapter;
import com.quanovel.search.R;
import com.quanovel.xgg.selectstock.SelectStockItem;

import java.util.List;

class SelectStockAdapter extends ScrollAwareAdapter<HomeSelectStockFragment.MasterViewHolder> {
    final HomeSelectStockFragment owner;

    SelectStockAdapter(HomeSelectStockFragment fragment) {
        owner = fragment;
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
        // holder.position is compared with layout ids. Every item layout shares one branch, and
        // the hot expand row has its own.
        switch (holder.position) {
            case R.layout.select_stock_quick_parent_item:
            case R.layout.select_stock_detail_item_parent:
            case R.layout.select_stock_detail_item_child_has_parent:
            case R.layout.select_stock_detail_item_child_no_parent:
                if (holder.leftLine != null) {
                    // The side line shows on the last row, or when the next row's item is not
                    // flagged by isNotInCurrentMaster; otherwise it is hidden.
                    if (position == getItemCount() - 1
                            || !owner.isNotInCurrentMaster(owner.getSelectedItemAt(position + 1))) {
                        holder.leftLine.setVisibility(View.VISIBLE);
                    } else {
                        holder.leftLine.setVisibility(View.GONE);
                    }
                }
                // Outside index 0, rows map one-to-one onto getSelectedItemAt positions.
                if (owner.selectedMasterIndex > 0) {
                    SelectStockItem item = owner.getSelectedItemAt(position);
                    if (holder.messageCountView != null) {
                        holder.messageCountView.setMessageCount(item.activatedChildNum);
                    }
                    holder.itemView.setActivated(item.activated);
                    holder.nameText.setText(item.name);
                    holder.descText.setText(item.desc);
                    holder.descText.setVisibility(
                            TextUtils.isEmpty(item.desc) ? View.GONE : View.VISIBLE);
                    // Listeners are set on every bind because holders are recycled across
                    // positions. Items with children get no long-click, so only childless items
                    // can be long-pressed.
                    holder.itemView.setOnClickListener(owner.new ItemClickListener(item, position));
                    if (item.childList.size() > 0) {
                        holder.itemView.setOnLongClickListener(null);
                    } else {
                        holder.itemView.setOnLongClickListener(
                                owner.new ItemLongClickListener(item, position));
                    }
                } else {
                    // At master index 0, getDetailItemAt may return null for a position; nothing
                    // is bound for that row then.
                    SelectStockItem item = owner.getDetailItemAt(position);
                    if (item != null) {
                        holder.itemView.setActivated(item.activated);
                        if (holder.descText != null) {
                            holder.descText.setVisibility(View.GONE);
                        }
                        // The long-click is cleared first so a recycled holder never keeps an
                        // earlier row's long-click; only child items set it again.
                        holder.itemView.setOnLongClickListener(null);
                        if (item.isChild()) {
                            holder.nameText.setText(item.toString());
                            holder.itemView.setOnLongClickListener(
                                    owner.new ItemLongClickListener(item, position));
                            // Child rows past the hot section pass position - 1 to the click
                            // listener. With hotCount 5, row 3 passes 3, but row 8 passes 7.
                            if (position < owner.hotCount + 1) {
                                holder.itemView.setOnClickListener(
                                        owner.new ItemClickListener(item, position));
                            } else {
                                holder.itemView.setOnClickListener(
                                        owner.new ItemClickListener(item, position - 1));
                            }
                        } else /* parent */ {
                            holder.nameText.setText(item.name);
                        }
                    }
                }
                break;
            case R.layout.select_stock_hot_expand_item:
                holder.nameText.setText(owner.showMoreEntry ?
                        R.string.click_contract : R.string.expand_more);
                // A new listener is created on each bind; it flips showMoreEntry and rebinds the
                // list.
                holder.itemView.setOnClickListener(new ExpandToggleListener(this));
                break;
            default:
                break;
        }
    }

    public HomeSelectStockFragment.MasterViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = owner.getLayoutInflater(null);
        View item = inflater.inflate(viewType, parent, false);
        return new HomeSelectStockFragment.MasterViewHolder(item, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (owner.selectedMasterIndex == 0) {
            return itemLayoutFor(position);
        } else {
            // Outside index 0, rows with children use the parent layout. Leaf rows use
            // child_has_parent when isNotInCurrentMaster is true, and child_no_parent otherwise.
            SelectStockItem item = owner.getSelectedItemAt(position);
            return item.childList.size() > 0 ? R.layout.select_stock_detail_item_parent
                    : (owner.isNotInCurrentMaster(item) ?
                    R.layout.select_stock_detail_item_child_has_parent
                    : R.layout.select_stock_detail_item_child_no_parent);
        }
    }

    @Override
    public int getItemCount() {
        return owner.getDetailItemCount();
    }

    /**
     * Fixed layout for master index 0, with header row 0 followed by the hot rows. Take hotCount
     * 5, more than 4 hot items, commonCount 1 and an empty commonItems: rows 0 and 6 are headers,
     * row 5 is the expand row, row 7 is the empty placeholder, and the other rows are child items.
     */
    private int itemLayoutFor(int i) {
        if (i == owner.hotCount + 1 - 1 && owner.hotItems.size() > 4) {
            return R.layout.select_stock_hot_expand_item;
        }
        if (i == 0 || i == owner.hotCount + 1) {
            return R.layout.select_stock_quick_parent_item;
        }
        // The placeholder takes the slot of the last common row, and only when commonItems is
        // empty.
        if (i == (owner.hotCount + 2 + owner.commonCount - 1) && owner.commonItems.isEmpty()) {
            return R.layout.select_stock_empty_item;
        }
        return R.layout.select_stock_detail_item_child_has_parent;
    }
}

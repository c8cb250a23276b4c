/*
 * Adapter for the condition list that shows one row per selected item of its fragment, followed by
 * a single empty row when the fragment's highlighted flag is set. The view type is the layout
 * resource itself. getItemViewType picks the layout, onCreateViewHolder inflates it, and
 * bindWithScrollState fills only the rows backed by an item.
 */
package com.quanovel.xgg.selectstock;

import android.view.ViewGroup;

import com.quanovel.library.widget.ScrollAwareAdapter;
import com.quanovel.search.R;

import java.util.List;

class SelectStockConditionAdapter
        extends ScrollAwareAdapter<SelectStockResultConditionFragment.ConditionViewHolder> {
    final SelectStockResultConditionFragment fragment;

    SelectStockConditionAdapter(SelectStockResultConditionFragment f) {
        fragment = f;
    }

    @Override
    public void bindWithScrollState(SelectStockResultConditionFragment.ConditionViewHolder holder, int position,
                         boolean scroll, List<Object> payloads) {
        // Positions at or past the item count belong to the trailing empty row, which has no text
        // to fill.
        if (position < fragment.items.size()) {
            SelectStockItem item = fragment.items.get(position);
            // Joins the parent name and the item name with a full-width colon; for example, parent
            // A and name B give "A：B".
            holder.nameView.setText(item.parent_name + "：" + item.name);
            holder.numView.setText(fragment.getString(R.string.num, item.cnt));
            holder.nameView.setTextSize(14);
            holder.numView.setTextSize(18);
        }
    }

    @Override
    public SelectStockResultConditionFragment.ConditionViewHolder
    onCreateViewHolder(ViewGroup parent, int type) {
        // the view type is the layout resource to inflate
        return new SelectStockResultConditionFragment.ConditionViewHolder(
                fragment.getLayoutInflater(null).inflate(type, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return position < fragment.items.size() ?
                R.layout.select_stock_result_condition_item :
                R.layout.select_stock_result_condition_empty_item;
    }

    @Override
    public int getItemCount() {
        int count = fragment.items.size();
        // one extra empty row when the flag is set
        return fragment.highlighted ? count + 1 : count;
    }
}

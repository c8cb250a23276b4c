/*
 * Each row shows the stock name and code of one compare entry. A recycled row view is reused when
 * the list offers one; otherwise a new row is inflated from stock_compare_item.
 */
package com.quanovel.xgg.compare;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovel.common.data.StockCompare;
import com.quanovel.search.R;

import java.util.List;

/**
 * Checkable rows over a list of compare entries; the ListView keeps the check state.
 */
class StockCompareAdapter extends BaseAdapter {
    /**
     * Held by reference and read on every call, so the count and the rows follow whatever the list
     * contains at that moment.
     */
    final List<StockCompare> compares;

    StockCompareAdapter(List<StockCompare> compares) {
        this.compares = compares;
    }

    @Override
    public int getCount() {
        return compares.size();
    }

    @Override
    public StockCompare getItem(int position) {
        return compares.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an entry's id changes when entries before it are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old views, but both text fields are overwritten below, so no
        // text from a previous entry survives.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_compare_item, parent, false);
        StockCompare compare = compares.get(position);
        ((TextView) view.findViewById(R.id.cname)).setText(compare.stock.getName());
        ((TextView) view.findViewById(R.id.code)).setText(compare.stock.code);
        return view;
    }
}

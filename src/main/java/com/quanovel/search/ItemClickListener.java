/*
 * Forwards a click on a bound search result row to the hosting activity, passing the clicked item
 * and its index in the results list.
 */
package com.quanovel.search;

import android.view.View;

import com.quanovel.library.json.JsonInterface;

class ItemClickListener<T extends JsonInterface> implements View.OnClickListener {

    final SearchActivity.SearchAdapter adapter;
    final T item;
    final int position;

    ItemClickListener(SearchActivity.SearchAdapter adapter, T item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    /**
     * Calls onItemClick before onItemClickAt; position is the results index, one below the adapter
     * position because of the header row.
     */
    @Override
    public void onClick(View v) {
        //noinspection unchecked
        adapter.activity.onItemClick(item);
        //noinspection unchecked
        adapter.activity.onItemClickAt(item, position);
    }

}

package com.quanovel.common;

import com.quanovel.library.json.JsonInterface;

/**
 * Rows a {@link RefreshListFragment} shows instead of its loaded items, when a subclass supplies
 * one through {@link RefreshListFragment#getSectionAdapter()}.
 */
public interface PagedSource<T extends JsonInterface> {

    /**
     * @return the item of the row, or null for a row without one
     */
    T getItem(int position);

    long getItemId(int position);

    /**
     * Positions count from the first row after the headers; this count replaces the number of
     * loaded items.
     */
    int getCount();

    /**
     * @return the view type of the row (a layout id)
     */
    int getItemType(int position);
}

/*
 * A raw Comparator for search-result items that casts both arguments to SelectStockItem and ranks
 * them by searchValue.
 */
package com.quanovel.xgg.home;

import com.quanovel.xgg.selectstock.SelectStockItem;

import java.util.Comparator;

/**
 * Sorts by searchValue, the match position, in ascending numeric order.
 */
class SearchValueComparator implements Comparator {
    final HomeSelectStockFragment owner;

    SearchValueComparator(HomeSelectStockFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareSearchValue((SelectStockItem) o1, (SelectStockItem) o2);
    }

    /**
     * Integer.compare avoids the overflow that subtracting two extreme values could cause, so the
     * order holds for any int.
     */
    public int compareSearchValue(SelectStockItem o1, SelectStockItem o2) {
        return Integer.compare(o1.searchValue, o2.searchValue);
    }
}

package com.quanovel.xgg.home;

import com.quanovel.xgg.selectstock.SelectStockItem;

import java.util.Comparator;

/**
 * Sorts by the string form of searchValue, which is lexicographic: "10" sorts before "9".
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

    public int compareSearchValue(SelectStockItem o1, SelectStockItem o2) {
        // When searchValue is null, String.valueOf gives "null", so such items sort as that
        // literal text.
        return String.valueOf(o1.searchValue).compareTo(String.valueOf(o2.searchValue));
    }
}

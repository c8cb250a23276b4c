/*
 * Comparator that renderMyStock uses to sort my_stock by stock type, with null entries first.
 */
package com.quanovel.xgg.home;

import com.quanovel.common.data.Stock;

import java.util.Comparator;

class StockTypeComparator implements Comparator {

    final HomeFragment fragment;

    StockTypeComparator(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareStocks((Stock) o1, (Stock) o2);
    }

    public int compareStocks(Stock o1, Stock o2) {
        if (o1 == null && o2 != null) {
            return -1;
        }
        if (o1 == null && o2 == null) {
            return 0;
        }
        if (o1 != null && o2 == null) {
            return 1;
        }
        // Ascending by type, for example type 2 against type 5 gives -3. Two nulls compare as
        // equal.
        return o1.type - o2.type;
    }
}

/*
 * Orders items by the sort field, largest first; equal weights compare as 0, so Collections.sort
 * keeps them in their input order.
 */
package com.quanovel.xgg.home;

import com.quanovel.xgg.selectstock.SelectStockItem;

import java.util.Comparator;

// 按照排序权重降序排列
class SortWeightComparator implements Comparator<SelectStockItem> {

    private final HomeSelectStockFragment owner;

    SortWeightComparator(HomeSelectStockFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(SelectStockItem item1, SelectStockItem item2) {
        return item1.sort > item2.sort ? -1 : (item1.sort < item2.sort ? 1 : 0);
    }
}

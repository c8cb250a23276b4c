/*
 * Presents one FMLS entry from the start page as a select-stock result source. getItems wraps the
 * entry in a one-element list and getCoin converts the same entry. Both read the fragment's data
 * at call time by the stored position.
 */
package com.quanovel.xgg.home;

import com.quanovel.xgg.selectstock.SelectStockCoin;
import com.quanovel.xgg.selectstock.SelectStockItem;
import com.quanovel.xgg.selectstock.SelectStockResultActivity;

import java.util.Collection;
import java.util.Collections;

class SingleStockSelection implements SelectStockResultActivity.ResultSource {
    final HomeFragment fragment;
    final int position;

    SingleStockSelection(HomeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public Collection<SelectStockItem> getItems() {
        // singletonList is immutable, so a consumer cannot add items to it.
        return Collections.singletonList(fragment.startPageData.fmls.list.get(position).toSelectStockItem());
    }

    @Override
    public SelectStockCoin getCoin() {
        return fragment.startPageData.fmls.list.get(position).toSelectStockCoin();
    }
}

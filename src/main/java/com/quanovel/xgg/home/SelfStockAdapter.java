/*
 * Feeds the self-selection list from the fragment's visibleStocks. Once loaded is set, it appends
 * two extra rows: add-a-stock, then sign-to-sync.
 */
package com.quanovel.xgg.home;

import com.quanovel.common.PagedSource;
import com.quanovel.common.data.Stock;
import com.quanovel.library.json.JsonInterface;
import com.quanovel.search.R;

/*package*/ class SelfStockAdapter implements PagedSource {
    final SelfSelectionFragment fragment;

    SelfStockAdapter(SelfSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsonInterface getItem(int position) {
        return getStockAt(position);
    }

    /**
     * The appended rows have no stock, so any position from visibleStocks.size() onward returns
     * null.
     */
    public Stock getStockAt(int position) {
        return position >= fragment.visibleStocks.size() ? null
                : (Stock) fragment.visibleStocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * With 3 visible stocks and loaded set, the count is 5: rows 0 to 2 are stocks, row 3 is
     * add_a_stock and row 4 is sign_to_sync.
     */
    @Override
    public int getCount() {
        int count = fragment.visibleStocks.size();
        if (fragment.loaded) count += 2;
        return count;
    }

    @Override
    public int getItemType(int position) {
        return position == fragment.visibleStocks.size() ? R.layout.add_a_stock
                : (position == fragment.visibleStocks.size() + 1 ? R.layout.sign_to_sync
                : R.layout.stock_list_item);
    }
}

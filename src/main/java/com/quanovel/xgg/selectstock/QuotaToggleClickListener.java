/*
 * Click handler on a row's percent view. It flips the fragment's quota flag and swaps the column
 * header between the quota and change-percent labels. It then rebinds the whole list so every row
 * redraws with the new flag.
 */
package com.quanovel.xgg.selectstock;

import android.view.View;

import com.quanovel.search.R;

class QuotaToggleClickListener implements View.OnClickListener {
    final StockListAdapter adapter;

    QuotaToggleClickListener(StockListAdapter sa) {
        adapter = sa;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.showStockQuota = !adapter.fragment.showStockQuota;
        adapter.fragment.changePercentText.setText(
                adapter.fragment.showStockQuota ? R.string.stock_quota : R.string.change_percent
        );
        adapter.fragment.adapter.notifyDataSetChanged();
    }
}

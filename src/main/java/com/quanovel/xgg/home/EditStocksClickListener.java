/*
 * Opens the stock list editor with the fragment's current stocks, or shows a short toast when
 * there are no stocks to edit.
 */
package com.quanovel.xgg.home;

import android.view.View;
import android.widget.Toast;

import com.quanovel.search.R;
import com.quanovel.xgg.selfstock.StockListEditActivity;

class EditStocksClickListener implements View.OnClickListener {
    final SelfSelectionFragment fragment;

    EditStocksClickListener(SelfSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Checking first keeps the editor from opening on an empty list.
        if (fragment.stocks.isEmpty()) {
            Toast.makeText(v.getContext(), R.string.no_stock_hint,
                    Toast.LENGTH_SHORT).show();
        } else {
            StockListEditActivity.start(v.getContext(), fragment.stocks);
        }
    }
}

/*
 * Clears the home fragment's search box when its clear button is clicked, by setting the text to
 * empty.
 */
package com.quanovel.xgg.home;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
    final HomeSelectStockFragment owner;

    ClearSearchListener(HomeSelectStockFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.searchInput.setText("");
    }
}

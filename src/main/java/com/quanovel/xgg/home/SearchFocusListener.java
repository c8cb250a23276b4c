/*
 * Shows the search box's cursor only while the search box itself holds focus. On any other focus
 * change, including losing focus, the box is unfocused and its cursor hidden.
 */
package com.quanovel.xgg.home;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final HomeSelectStockFragment owner;

    SearchFocusListener(HomeSelectStockFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == owner.searchInput && hasFocus) {
            owner.searchInput.setCursorVisible(true);
        } else {
            owner.searchInput.clearFocus();
            owner.searchInput.setCursorVisible(false);
        }
    }
}

/*
 * Switches the home page between its browse layout and the search result list whenever the search
 * text changes. Empty text shows fmlsLayout and hides the clear button and the results; any other
 * text does the reverse. updateSearchResults runs in both cases, and the check reads the box's
 * current text rather than s.
 */
package com.quanovel.xgg.home;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.quanovel.library.widget.TextWatcherAdapter;

class SearchTextWatcher extends TextWatcherAdapter {
    final HomeSelectStockFragment owner;

    SearchTextWatcher(HomeSelectStockFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(owner.searchInput.getText().toString())) {
            owner.clearSearchButton.setVisibility(View.GONE);
            owner.fmlsLayout.setVisibility(View.VISIBLE);
            owner.searchResultList.setVisibility(View.GONE);
        } else {
            owner.clearSearchButton.setVisibility(View.VISIBLE);
            owner.fmlsLayout.setVisibility(View.GONE);
            owner.searchResultList.setVisibility(View.VISIBLE);
        }
        owner.updateSearchResults();
    }
}

package com.quanovel.search;

import android.view.View;

/**
 * Clears the search history through the screen's {@link SearchActivity#onLoadInitial()} hook and
 * runs the current query again, so the emptied history is shown.
 */
class ClearHistoryListener implements View.OnClickListener {

    final SearchActivity.SearchAdapter adapter;

    ClearHistoryListener(SearchActivity.SearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // onLoadInitial acts as the clearing hook. Each subclass decides what it wipes.
        adapter.activity.onLoadInitial();
        String query = adapter.activity.query;
        // A null query becomes empty, which the stock search answers with the history.
        adapter.activity.submitQuery(query == null ? "" : query);
    }
}

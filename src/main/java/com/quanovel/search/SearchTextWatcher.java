/*
 * Keeps the activity's query in step with the search box, trimming the text and submitting it
 * after every change, even when it becomes empty.
 */
package com.quanovel.search;

import android.text.Editable;

import com.quanovel.library.widget.TextWatcherAdapter;

class SearchTextWatcher extends TextWatcherAdapter {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.query = editable.toString().trim();
        activity.submitQuery(activity.query);
    }

}

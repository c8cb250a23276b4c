/*
 * Recomputes the save-ploy cost after every edit of the watched text, so the shown count follows
 * the input as it is typed.
 */
package com.quanovel.xgg.ploy;

import android.text.Editable;

import com.quanovel.library.widget.TextWatcherAdapter;

class SavePloyTextWatcher extends TextWatcherAdapter {
    SavePloyTextWatcher(SavePloyActivity activity) {
        this.activity = activity;
    }

    final SavePloyActivity activity;

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateConsumeCount();
    }
}

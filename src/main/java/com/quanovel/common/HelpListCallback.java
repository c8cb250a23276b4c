/*
 * Receives the parsed help list and, when it is not null, replaces HelpManager's entries with it;
 * failures are ignored, keeping earlier entries.
 */
package com.quanovel.common;

import android.support.annotation.Nullable;

import com.quanovel.library.http.HttpCallback;

import java.util.List;

/**
 * Stores the loaded help list in {@link HelpManager}.
 */
final class HelpListCallback extends HttpCallback<List<HelpEntry>> {

    /**
     * Forwards to onSuccess, so both delivery paths store the list.
     */
    @Override
    public void onParsed(List<HelpEntry> result) {
        onSuccess(result);
    }

    @Override
    public void onSuccess(List<HelpEntry> result) {
        if (result != null) {
            HelpManager.setEntries(result);
        }
    }

    @Override
    public void onFailure(int errno, @Nullable String msg, @Nullable Throwable error) {
    }
}

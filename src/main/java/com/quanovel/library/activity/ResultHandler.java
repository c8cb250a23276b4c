package com.quanovel.library.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Handles the result of an activity started for result, registered for its request code with
 * {@link com.quanovel.library.BaseActivity#registerResultHandler(int, ResultHandler)}.
 */
public abstract class ResultHandler {

    /**
     * Called with the result for the registered request code; data may be null. By default only
     * RESULT_OK is handled, by {@link #handleResultOk(Intent)}.
     *
     * @return true when the result was handled
     */
    public boolean onActivityResult(int resultCode, Intent data) {
        // The && short-circuits, so handleResultOk never runs for RESULT_CANCELED or any other
        // code.
        return resultCode == Activity.RESULT_OK && handleResultOk(data);
    }

    /**
     * Called only for RESULT_OK, and data may be null. Return false when the result could not be
     * used.
     */
    protected abstract boolean handleResultOk(Intent data);
}

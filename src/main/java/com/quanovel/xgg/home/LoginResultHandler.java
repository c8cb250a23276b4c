/*
 * Handles the login result for the FMLS flow. Any non-OK result drops the pending FMLS index, and
 * an OK result opens the selected stock and then clears the index.
 */
package com.quanovel.xgg.home;

import android.app.Activity;
import android.content.Intent;

import com.quanovel.library.activity.ResultHandler;

class LoginResultHandler extends ResultHandler {
    final HomeFragment fragment;

    LoginResultHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            fragment.pendingFmlsIndex = -1;
            // Returns false, so a cancelled login is not reported as handled.
            return false;
        }
        return handleResultOk(data);
    }

    @Override
    protected boolean handleResultOk(Intent data) {
        // The pending index is still set here; openSelectedFmlsStock needs it before it is cleared.
        fragment.openSelectedFmlsStock();
        // -1 marks that no FMLS stock is waiting.
        fragment.pendingFmlsIndex = -1;
        return true;
    }
}

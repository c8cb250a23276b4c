/*
 * Handles an OK activity result by clearing the activated flag on every item that
 * collectActivatedItems(false) returns, then refreshing the fragment's hint through
 * updateSelectedHint. Returning true reports the result as handled.
 */
package com.quanovel.xgg.home;

import android.content.Intent;

import com.quanovel.library.activity.ResultHandler;
import com.quanovel.xgg.selectstock.SelectStockItem;

class ResetActivatedReceiver extends ResultHandler {
    final HomeSelectStockFragment owner;

    ResetActivatedReceiver(HomeSelectStockFragment fragment) {
        this.owner = fragment;
    }

    @Override
    protected boolean handleResultOk(Intent intent) {
        for (Object item : owner.collectActivatedItems(false).values()) {
            ((SelectStockItem) item).activated = false;
        }
        owner.updateSelectedHint();
        return true;
    }
}

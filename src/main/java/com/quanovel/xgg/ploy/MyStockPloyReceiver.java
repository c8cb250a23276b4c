package com.quanovel.xgg.ploy;

import android.content.Intent;

import com.quanovel.library.activity.ResultHandler;

/**
 * Refreshes the fragment whenever the ploy detail screen returns RESULT_OK.
 */
class MyStockPloyReceiver extends ResultHandler {
    final MyStockPloyFragment fragment;

    MyStockPloyReceiver(MyStockPloyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected boolean handleResultOk(Intent intent) {
        fragment.refreshLayout.startLoading();
        // Returning true marks the result as handled.
        return true;
    }
}

package com.quanovel.xgg.ploy;

import android.content.Intent;

import com.quanovel.library.ActivityHost.IntentReceiver;

/**
 * Refreshes the fragment whenever the ploy detail screen returns a result.
 */
class MyStockPloyReceiver extends IntentReceiver {
    final MyStockPloyFragment fragment;

    MyStockPloyReceiver(MyStockPloyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected boolean onReceive(Intent intent) {
        fragment.refreshLayout.autoRefresh();
        // Returning true marks the result as handled.
        return true;
    }
}

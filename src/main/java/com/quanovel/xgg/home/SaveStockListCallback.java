/*
 * Shows the fragment's loading layout when the stock task starts and hides it when the task
 * finishes, whatever the result or error.
 */
package com.quanovel.xgg.home;

import com.quanovel.library.task.SimpleTaskCallback;

class SaveStockListCallback extends SimpleTaskCallback<Boolean> {
    final HomeFragment fragment;

    SaveStockListCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.getLoadLayout().show();
    }

    @Override
    public void onFinished(Boolean s, Object extra, Throwable ex) {
        fragment.getLoadLayout().hide();
    }
}

/*
 * Deferred task that applies a refreshing state to a StockSwipeRefreshLayout and then runs an
 * optional follow-up callback. The callback runs only after applyRefreshing returns, and a null
 * callback is skipped.
 */
package com.quanovel.xgg.selfstock;

class RefreshRunnable implements Runnable {

    final StockSwipeRefreshLayout layout;
    final boolean refreshing;
    final Runnable callback;

    RefreshRunnable(StockSwipeRefreshLayout layout, boolean refreshing, Runnable callback) {
        this.layout = layout;
        this.refreshing = refreshing;
        this.callback = callback;
    }

    @Override
    public void run() {
        layout.applyRefreshing(refreshing);
        if (callback != null) {
            callback.run();
        }
    }
}

/*
 * When run, applies a delayed refresh state to its DelayedSwipeRefreshLayout through the method
 * that also clears the pending marker.
 */
package com.quanovel.library.widget;

class RefreshRunnable implements Runnable {
    final DelayedSwipeRefreshLayout owner;
    final boolean refreshing;

    RefreshRunnable(DelayedSwipeRefreshLayout owner, boolean refreshing) {
        this.owner = owner;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        owner.superSetRefreshing(refreshing);
    }
}

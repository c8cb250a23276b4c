/*
 * SwipeRefreshLayout whose refresh changes take effect 500 ms after they are requested. Each new
 * request replaces the one still waiting, so only the latest state is applied.
 */
package com.quanovel.library.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class DelayedSwipeRefreshLayout extends SwipeRefreshLayout {
    private Runnable pendingRefresh;

    public DelayedSwipeRefreshLayout(Context context) {
        super(context);
    }

    public DelayedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Turning refresh off is always accepted; turning it on is dropped while the layout is
        // disabled.
        if (!refreshing || isEnabled()) {

            if (pendingRefresh != null) {
                // For example, true at 0 ms and then false at 200 ms cancels the true, so only
                // false is applied, at 700 ms.
                removeCallbacks(pendingRefresh);
            }

            pendingRefresh = new RefreshRunnable(this, refreshing);
            postDelayed(pendingRefresh, 500L); // Delay refresh by 500ms
        }
    }

    void superSetRefreshing(boolean refreshing) {
        // Cleared before the change is applied, so isRefreshPending turns false once the delayed
        // state is in effect.
        pendingRefresh = null;
        super.setRefreshing(refreshing);
    }

    /**
     * True while a refresh state change waits for its delay.
     */
    public boolean isRefreshPending() {
        return pendingRefresh != null;
    }
}

/*
 * Forwards each pull-to-refresh gesture on a RefreshMoreLayout to its startLoading, restarting the
 * load from the beginning.
 */
package com.quanovel.library.more;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新监听器的实现类
 *
 */
class RefreshTrigger implements SwipeRefreshLayout.OnRefreshListener {
    final RefreshMoreLayout refreshTrigger;

    RefreshTrigger(RefreshMoreLayout refreshTrigger) {
        this.refreshTrigger = refreshTrigger;
    }

    @Override
    public void onRefresh() {
        refreshTrigger.startLoading();
    }
}

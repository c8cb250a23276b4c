/*
 * Relays MoreAdapter load events into the package-visible fields of a RefreshMoreLayout. A started
 * load sets loadingMore and records its total and page, while ended, applied or failed loads clear
 * loadingMore and stop the refresh animation.
 */
package com.quanovel.library.more;

/**
 * adapter 加载过程的回调监听实现
 *
 */
class MoreLoadListener implements MoreAdapter.LoadListener {
    final RefreshMoreLayout layout;

    MoreLoadListener(RefreshMoreLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean canLoadMore(int total, int pageIndex) {
        // Refuses a new load while one is marked in flight, so repeated binds of the footer item
        // start only one request.
        return !layout.loadingMore;
    }

    @Override
    public void onLoadStarted(int total, int pageIndex) {
        layout.loadingMore = true;
        // Kept so finishPending can hand the same values back to finishLoad if the load is cut
        // short.
        layout.pendingPosition = total;
        layout.pendingCount = pageIndex;
    }

    @Override
    public void onLoadEnded(int total, int pageIndex) {
        layout.loadingMore = false;
        layout.setRefreshing(false);
    }

    @Override
    public void onPageApplied(int total, int pageIndex) {
        layout.loadingMore = false;
        layout.setRefreshing(false);
    }

    @Override
    public void onError(int total, int pageIndex, String errMessage, boolean clearNextPageInfo) {
        layout.loadingMore = false;
        layout.hasMore = clearNextPageInfo;
        layout.setRefreshing(false);
    }
}

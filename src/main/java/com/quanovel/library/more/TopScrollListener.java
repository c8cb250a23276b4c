/*
 * Enables the SwipeRefreshLayout only while the first completely visible item sits at topPosition,
 * rechecked on each scroll-state change. The layout's enabled flag is sampled at the first change,
 * so a layout that started disabled stays disabled.
 */
package com.quanovel.library.more;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 本监听器使列表只在顶部位置时才允许下拉刷新。
 *
 */
public class TopScrollListener extends RecyclerView.OnScrollListener
{
    private SwipeRefreshLayout refreshLayout;
    private boolean wasEnabled;
    private boolean initialized;
    private int topPosition = 0;

    public TopScrollListener(SwipeRefreshLayout refreshLayout)
    {
        this.refreshLayout = refreshLayout;
    }

    /**
     * 设置滚动停留的位置。一般为0，即recyclerView的初始位置。该监听器可以
     * 兼容有初始header情况下的顶端滚动
     *
     * @param topPosition 当前顶端的滚动位置
     */
    public void setTopPosition(int topPosition)
    {
        this.topPosition = topPosition;
    }

    /**
     * 滚动状态变化时，根据当前位置是否为顶端来启用或禁用下拉刷新
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        if (!initialized) {
            // Sampled once, before this listener first changes the flag.
            wasEnabled = refreshLayout.isEnabled();
            initialized = true;
        }
        // The layout manager must be a LinearLayoutManager, or this cast throws.
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // With no fully visible item, the enabled state is left unchanged.
        if (position != RecyclerView.NO_POSITION) {
            refreshLayout.setEnabled(position == topPosition && wasEnabled);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
    }
}

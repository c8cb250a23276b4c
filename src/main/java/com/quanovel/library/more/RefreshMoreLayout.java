/*
 * Combines a swipe-refresh container, its own InnerRecyclerView and a MoreAdapter, so a pull
 * gesture or an empty list starts loading from the beginning. Pulls reach startLoading through
 * RefreshTrigger, and the adapter reports progress back through MoreLoadListener. That listener
 * writes loadingMore, pendingPosition, pendingCount and hasMore, which checkLoadMore and
 * finishPending read to decide whether to start or end a load.
 */
package com.quanovel.library.more;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.quanovel.library.widget.DelayedSwipeRefreshLayout;

/**
 * 带加载更多和下拉刷新功能的视图组件，替换掉 {@link DelayedSwipeRefreshLayout} 使用
 * <br>
 * 支持的功能：
 * <ul>
 * <li>自动检测刷新列表完成后的加载更多case</li>
 * <li>自带recyclerview，添加在本布局里，保持adapter一致</li>
 * </ul>
 *
 */
public class RefreshMoreLayout extends DelayedSwipeRefreshLayout
{
    // 下拉刷新触发器
    private SwipeRefreshLayout.OnRefreshListener refreshTrigger = new RefreshTrigger(this);
    // adapter中加载过程的回调
    private MoreAdapter.LoadListener loadListener = new MoreLoadListener(this);
    // 内部的RecyclerView
    private RecyclerView recyclerView;
    // 外部设置的adapter，用于管理内部的recyclerView
    private MoreAdapter<?> adapter;

    // 是否正在加载中
    boolean loadingMore;
    // 当前已经加载到的数据位置
    int pendingPosition;
    // 正在加载的页码
    int pendingCount;
    // 是否还有更多，由加载出错的回调设置
    boolean hasMore = true;

    public RefreshMoreLayout(Context context)
    {
        super(context);
        initView(context);
    }

    public RefreshMoreLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化视图
     *
     * @param context
     */
    private void initView(Context context)
    {
        // 初始化内部recyclerview
        recyclerView = new InnerRecyclerView(this);
        addView(recyclerView);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        setOnRefreshListener(refreshTrigger);
    }

    /**
     * 设置并绑定本地adapter，后续的view将和该adapter相关。
     *
     * @param adapter 继承自{@link MoreAdapter} 的adapter，不接受null为参数
     * @param <DT>    数据类型这里可以不关心
     */
    public <DT> void setAdapter(@NonNull MoreAdapter<DT> adapter)
    {
        // When a different adapter replaces the current one, the old adapter's in-flight load is
        // ended and it is reset first; setting the same adapter again skips this.
        if (this.adapter != adapter && this.adapter != null) {
            stopLoading();
            this.adapter.onReset();
        }
        this.adapter = adapter;
        // Without this listener, binding the footer item never starts a load, because onBindItem
        // checks for it.
        this.adapter.setLoadListener(loadListener);
        this.adapter.attachToRecyclerView(recyclerView);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * 获取到本布局中自带的recyclerView，由于一般用不到该方法，所以废弃
     *
     * @return 本布局对应的recyclerView
     */
    @Deprecated
    public RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    /**
     * 检查是否触发加载更多，如果当前本视图对应的数据为空，则自动触发刷新动画，及加载数据
     */
    public void checkLoadMore()
    {
        // Auto-loads only when the adapter holds no data, no error callback has set hasMore to
        // false, nothing is in flight and no refresh is pending.
        if (adapter != null && adapter.isDataEmpty() && hasMore && !loadingMore && !isRefreshPending()) {
            startLoading();
        }
    }

    /**
     * 开始加载数据，从头开始加载，下拉刷新时也会触发
     */
    public void startLoading()
    {
        if (adapter != null) {
            // Ends any load still marked in flight, but keeps the animation that is started next.
            finishPending(false);
            setRefreshing(true);
            // Total 0 is the value applyPage treats as replacing all data; the adapter's current
            // page index is kept.
            adapter.requestLoad(0, adapter.getPageIndex());
        }
    }

    /**
     * 停止加载及下拉刷新动画
     */
    public void stopLoading()
    {
        finishPending(true);
    }

    /**
     * 结束正在进行的加载
     *
     * @param stop 是否停止下拉刷新动画
     */
    private void finishPending(boolean stop)
    {
        if (adapter != null) {
            if (loadingMore) {
                adapter.finishLoad(pendingPosition, pendingCount);
            }
            if (stop) {
                setRefreshing(false);
            }
        }
    }
}

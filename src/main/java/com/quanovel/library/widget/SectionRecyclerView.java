/*
 * Vertical list that floats a section title view for the first visible item. A SectionListener
 * says which positions are sections and whether they stick, and binds the title; updateTitle looks
 * at the first visible position and shows, rebinds or hides titleView, remembering titlePosition
 * so binding happens only on change. A scroll listener and an adapter data observer built from
 * this view are attached in setupLayout and setAdapter, and offsetTitle shifts the title's parent
 * vertically.
 */
package com.quanovel.library.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class SectionRecyclerView extends PerformanceRecyclerView {

    //暂存title的位置，避免重复做无关操作
    int titlePosition = -1;
    //标题栏
    View titleView;
    //分块管理者
    SectionListener titleListener;
    //滚动的监听
    RecyclerView.OnScrollListener scrollListener = new SectionScrollListener(this);

    private RecyclerView.AdapterDataObserver dataObserver = new SectionDataObserver(this);

    boolean titleShown;

    public SectionRecyclerView(@NonNull Context context) {
        super(context);
        setupLayout(context);
    }

    public SectionRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout(context);
    }

    private void setupLayout(Context context) {
        // updateTitle casts the layout manager to LinearLayoutManager, so replacing it with
        // another type would throw ClassCastException.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        addOnScrollListener(scrollListener);
    }

    /**
     * 用于设置悬浮着的用于显示章节的View
     */
    public void setTitleView(View titleView) {
        if (titleView != this.titleView) {
            this.titleView = titleView;
            updateTitle();
        }
    }

    public void setOnTitleChangedListener(SectionListener titleListener) {
        this.titleListener = titleListener;
        updateTitle();
    }

    final void updateTitle() {
        // Lacking a title view, listener, adapter or items, the title is hidden and the bound
        // position reset.
        if (titleView == null || titleListener == null ||
                getAdapter() == null || getAdapter().getItemCount() <= 0) {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
                titlePosition = -1;
            }
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        // With nothing laid out the position is -1 and the title is left as it was.
        if (position < 0) {
            return;
        }

        // The title shows only while the first visible item is itself a section; scrolling past it
        // onto ordinary items hides the title again.
        if (isSectionHeader(position)) {
            titleView.setVisibility(View.VISIBLE);
            // Staying on position 5 across scroll events binds once; moving to 6 then back to 5
            // binds twice more.
            if (titlePosition != position) {
                titlePosition = position;
                titleListener.bindTitle(titleView, getAdapter(), position);
            }
        } else {
            titleView.setVisibility(View.GONE);
            titlePosition = -1;
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first means setting the same adapter again does not register the observer
        // twice.
        RecyclerView.Adapter orig = getAdapter();
        if (orig != null) {
            orig.unregisterAdapterDataObserver(dataObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
    }

    //偏移标题栏所在的父View
    void offsetTitle(int offset) {
        // The title must already have a parent; an offset of -20 scrolls the parent to y 20,
        // moving the title up by 20 pixels.
        View group = (View) titleView.getParent();
        group.scrollTo(0, -offset);
    }

    private boolean isSectionHeader(int position) {
        return titleListener != null && titleListener.isSection(position);
    }

    final boolean canStickAt(int position) {
        // Ordinary items can always stick; section positions defer to isSticky.
        return isSectionHeader(position) ? titleListener.isSticky(position) : true;
    }

    /**
     * 用于提供分段标题的信息
     */
    public interface SectionListener {
        /**
         * 如果有滑动到新的分段位置，将会调用此方法，用于更新分段标题
         */
        void bindTitle(View header, RecyclerView.Adapter adapter, int section);

        /**
         * 判断position的对应的是不是分区的定义占位
         */
        boolean isSection(int adapterPosition);

        /**
         * 判断Section的title是否需要吸附在顶部
         */
        boolean isSticky(int adapterPosition);

    }

}

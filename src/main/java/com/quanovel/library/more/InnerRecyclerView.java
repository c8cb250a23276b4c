/*
 * Builds the RecyclerView that RefreshMoreLayout hosts, using the refresh layout's context and a
 * TopScrollListener so pull-to-refresh engages only at the list top.
 */
package com.quanovel.library.more;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;

import com.quanovel.library.widget.PerformanceRecyclerView;

/**
 * {@link RefreshMoreLayout} 中包含的内部 recyclerview
 *
 */
@SuppressLint("ViewConstructor")
public class InnerRecyclerView extends PerformanceRecyclerView
{
    public InnerRecyclerView(SwipeRefreshLayout refreshLayout)
    {
        super(refreshLayout.getContext());
        addOnScrollListener(new TopScrollListener(refreshLayout));
    }
}

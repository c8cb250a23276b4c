/*
 * Swipe-to-refresh container that holds a chart. The pull gesture is allowed only when a chart is
 * found and its viewport is not translated left. Every refresh state change is delayed by 500 ms,
 * and a newer request replaces the pending one.
 */
package com.quanovel.xgg.selfstock;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarLineChartBase;

public class StockSwipeRefreshLayout extends SwipeRefreshLayout {

    private Runnable refreshRunnable;

    public StockSwipeRefreshLayout(Context context) {
        super(context);
    }

    public StockSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        BarLineChartBase<?> chart = findChart(this);
        // Returning true blocks the pull. That happens when no chart is found or the chart's
        // viewport has a negative X translation, as after panning.
        return chart == null || chart.getViewPortHandler().getTransX() < 0;
    }

    /**
     * Depth-first search in child order that returns the first BarLineChartBase found; it runs on
     * every canChildScrollUp call.
     */
    private BarLineChartBase<?> findChart(ViewGroup container) {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child instanceof BarLineChartBase) {
                return (BarLineChartBase<?>) child;
            } else if (child instanceof ViewGroup) {
                BarLineChartBase<?> chart = findChart((ViewGroup) child);
                if (chart != null) {
                    return chart;
                }
            }
        }
        return null;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Routes every setRefreshing call through the delay, so the visible state changes 500 ms
        // later rather than at once.
        refreshWithCallback(refreshing, null);
    }

    public void refreshWithCallback(boolean refreshing, Runnable callback) {
        // Removing the pending runnable collapses rapid calls into the last one. For example, true
        // then false within 500 ms applies only false.
        if (refreshRunnable != null) {
            removeCallbacks(refreshRunnable);
        }
        refreshRunnable = new RefreshRunnable(this, refreshing, callback);
        postDelayed(refreshRunnable, 500);
    }

    // 供延迟任务直接调用父类的刷新状态设置
    void applyRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
    }

}

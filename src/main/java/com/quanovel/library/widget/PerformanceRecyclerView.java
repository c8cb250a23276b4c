package com.quanovel.library.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that re-binds its visible rows with the payload "SCROLL_STATE_TRANS_TO_IDLE" when
 * scrolling stops, so a {@link ScrollAwareAdapter} can skip heavy work while scrolling and finish
 * it then.
 */
public class PerformanceRecyclerView extends RecyclerView {

    public PerformanceRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public PerformanceRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PerformanceRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Every constructor registers the listener, so views inflated from XML get the re-bind on
        // idle, the same as views built in code.
        addOnScrollListener(new PerformanceScrollListener(this));
    }
}

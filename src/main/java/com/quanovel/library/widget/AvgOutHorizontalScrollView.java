/*
 * Extends HorizontalScrollView only to forward every scroll-position change, with the new and
 * previous offsets in pixels, to at most one listener. A caller can use that listener to move
 * other rows to match.
 */
package com.quanovel.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports each scroll change to a listener, so rows can scroll together.
 */
public class AvgOutHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedListener onScrollChangedListener;

    public AvgOutHorizontalScrollView(Context context) {
        super(context);
    }

    public AvgOutHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A later call replaces the earlier listener; null stops the forwarding.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the base view handles the change before the listener sees it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrolled(l, t, oldl, oldt);
        }
    }
}

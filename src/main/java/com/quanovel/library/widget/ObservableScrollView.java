/*
 * ScrollView that reports each change of scroll position to one optional listener, passing both
 * the new and the old offsets.
 */
package com.quanovel.library.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private OnScrollListener listener;

    public ObservableScrollView(@NonNull Context context) {
        super(context);
    }

    public ObservableScrollView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        // Replaces any earlier listener; passing null stops the reports.
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        if (listener != null) {
            // The listener runs before the ScrollView's own handling. For example, scrolling from
            // y 0 to y 120 reports top 120 and oldTop 0.
            listener.onScrolled(left, top, oldLeft, oldTop);
        }
        super.onScrollChanged(left, top, oldLeft, oldTop);
    }

    public static interface OnScrollListener {
        void onScrolled(int left, int top, int oldLeft, int oldTop);
    }
}

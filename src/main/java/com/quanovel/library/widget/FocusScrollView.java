package com.quanovel.library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class FocusScrollView extends ScrollView {

    public FocusScrollView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public FocusScrollView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FocusScrollView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(@NonNull Rect rect) {
        // With no child there is nothing to scroll to.
        if (getChildCount() == 0) return 0;

        int height = getHeight();
        int screenTop = getScrollY();
        int screenBottom = screenTop + height;

        int fadingEdge = getVerticalFadingEdgeLength();

        // leave room for top fading edge as long as rect isn't at very top
        if (rect.top > 0) {
            screenTop += fadingEdge;
        }

        // leave room for bottom fading edge as long as rect isn't at very bottom
        if (rect.bottom < getChildAt(0).getHeight()) {
            screenBottom -= fadingEdge;
        }

        int scrollYDelta = 0;

        // Both edges are below the visible band.
        if (rect.top > screenBottom && rect.bottom > screenBottom) {
            // need to move down to get it in view: move down just enough so
            // that the entire rectangle is in view (or at least the first
            // screen size chunk).

            if (rect.top <= screenTop) {
                return 0;
            }

            // A rect taller than the view has its top aligned to the band's top. A shorter one has
            // its bottom aligned to the band's bottom.
            if (rect.height() > height) {
                // just enough to get screen size chunk on
                scrollYDelta += (rect.top - screenTop);
            } else {
                // get entire rect at bottom of screen
                scrollYDelta += (rect.bottom - screenBottom);
            }

            // make sure we aren't scrolling beyond the end of our content
            int bottom = getChildAt(0).getBottom();
            int distanceToBottom = bottom - screenBottom;
            // Capped so the scroll never moves past the content's bottom.
            scrollYDelta = Math.min(scrollYDelta, distanceToBottom);

        } else if (rect.bottom < screenTop && rect.top < screenTop && rect.bottom < screenBottom) {
            // need to move up to get it in view: move up just enough so that
            // entire rectangle is in view (or at least the first screen
            // size chunk of it).

            if (rect.height() > height) {
                // screen size chunk
                scrollYDelta -= (screenBottom - rect.bottom);
            } else {
                // entire rect at top
                scrollYDelta -= (screenTop - rect.top);
            }

            // make sure we aren't scrolling any further than the top our content
            scrollYDelta = Math.max(scrollYDelta, -getScrollY());
        }
        // 0 means the rect is already within the band.
        return scrollYDelta;
    }
}

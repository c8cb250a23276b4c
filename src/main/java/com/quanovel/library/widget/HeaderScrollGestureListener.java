/*
 * Gesture callbacks that decide, from scroll and fling direction, whether a HeaderScrollView takes
 * over a touch gesture. Each callback returns true to take the gesture.
 */
package com.quanovel.library.widget;

import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quanovel.library.util.ViewUtils;

class HeaderScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HeaderScrollView scrollView;

    HeaderScrollGestureListener(HeaderScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        boolean intercept = false;

        // Moves smaller than touchSlop are never taken; for example, with a slop of 8, a distanceY
        // of 5 returns false.
        if (!(Math.abs(distanceY) < scrollView.touchSlop)) {
            HeaderScrollContentLayout contentLayout = (HeaderScrollContentLayout) scrollView.getChildAt(0);

            if (distanceY < 0) { // 上滑
                // distanceY is the previous position minus the current one, so a negative value
                // means the finger moved down. The gesture is taken only if touchHitsView is false
                // for e2 and the scrollable view, and the move is more vertical than horizontal.
                intercept = !HeaderScrollView.touchHitsView(e2, contentLayout.getScrollableView(), -1) && Math.abs(distanceX) < Math.abs(distanceY);
            } else if (distanceY > 0) {  // 下滑
                // A finger moving up is taken only while canScrollVerticallyCompat reports that
                // the scroll view can still scroll in direction 1.
                intercept = ViewUtils.canScrollVerticallyCompat(scrollView, 1);
            }
        }

        return intercept;
    }

    @Override
    public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
        HeaderScrollContentLayout contentLayout = (HeaderScrollContentLayout) scrollView.getChildAt(0);

        // A positive velocityY points the same way as a negative distanceY in onScroll, so the
        // same two checks apply.
        if (velocityY > 0) { // 上划
            return !HeaderScrollView.touchHitsView(e2, contentLayout.getScrollableView(), -1) && Math.abs(velocityX) < Math.abs(velocityY);
        } else if (velocityY < 0) { // 快速下滑
            return ViewUtils.canScrollVerticallyCompat(scrollView, 1);
        }

        return false;
    }
}

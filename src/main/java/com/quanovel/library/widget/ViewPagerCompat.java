/*
 * ViewPager that decides whether a child can take a horizontal drag by hit-testing down the view
 * tree and asking ViewUtils about each view, and that catches IllegalArgumentException from touch
 * handling, printing it and reporting the event as not handled.
 */
package com.quanovel.library.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quanovel.library.util.ViewUtils;

/**
 * 判断子View能否横向滑动，并忽略触摸事件中抛出的IllegalArgumentException的ViewPager
 */
public class ViewPagerCompat extends ViewPager {
    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();

            // Children are checked from last to first, the topmost drawn, with the touch point
            // converted into each child's coordinates including the parent's scroll.
            for (int i = count - 1; i >= 0; i--) {
                final View view = group.getChildAt(i);
                // With x 50, scrollX 100 and a child whose left is 120, the child is tested at x
                // 30.
                if (x + scrollX >= view.getLeft() && x + scrollX < view.getRight() &&
                        y + scrollY >= view.getTop() && y + scrollY < view.getBottom() &&
                        canScroll(view, true, dx, x + scrollX - view.getLeft(), y + scrollY - view.getTop())) {
                    return true;
                }
            }
        }
        // A drag to the right has positive dx and needs content that can scroll back left, hence
        // -dx; checkV is false for the pager itself, so only descendants are asked.
        return checkV && ViewUtils.canScrollHorizontallyCompat(v, -dx);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // The exception is printed and swallowed, and false is returned; from interception
            // that leaves the gesture with the children.
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}

package com.quanovel.library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ScrollView whose child is a {@link HeaderScrollContentLayout}: it scrolls the headers away first
 * and leaves vertical moves over the scrollable view to that view once it can scroll no further.
 */
public class HeaderScrollView extends ScrollView {

    /**
     * Scaled for screen density. A move shorter than this does not count as a scroll yet.
     */
    int touchSlop;
    private GestureDetector gestureDetector;

    public HeaderScrollView(Context context) {
        super(context);
        init(context);
    }

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new HeaderScrollGestureListener(this));
        // Runs before ScrollView's own onTouchEvent for every event this view receives.
        setOnTouchListener(new HeaderScrollTouchListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down event always reaches ScrollView, so it keeps its own touch state.
        boolean intercept = super.onInterceptTouchEvent(ev);
        // The detector decides for moves. ScrollView's own intercept choice counts only for other
        // actions, so ScrollView alone never takes a move away from the children.
        return gestureDetector.onTouchEvent(ev) || (ev.getActionMasked() != MotionEvent.ACTION_MOVE && intercept);
    }

    /**
     * Whether the event lies on the view, its bounds grown by slop pixels on each side (none when
     * slop is negative).
     */
    static boolean touchHitsView(MotionEvent event, View view, int slop) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        // Only a positive slop grows the bounds. Zero or negative leaves them as they are.
        if (slop > 0) {
            bounds.inset(-slop, -slop);
        }
        // Both sides use screen coordinates, so the view may sit in any parent. Raw positions are
        // cut to whole pixels.
        return bounds.contains((int) event.getRawX(), (int) event.getRawY());
    }
}

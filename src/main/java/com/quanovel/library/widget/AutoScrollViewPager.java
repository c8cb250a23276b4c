package com.quanovel.library.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager that turns to the next page (back to the first after the last) every few seconds while it
 * is attached to a window; a touch holds it until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPagerCompat {

    private static final long INTERVAL_MS = 4000;

    /**
     * Reposts itself, so it keeps running every INTERVAL_MS until removed. With no adapter or
     * fewer than two pages it only reposts.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // The modulo wraps around: with 3 pages, page 2 goes to 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super, so no turn runs after detaching.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Stops while the finger is down. UP or CANCEL then waits a full interval before the
            // next turn.
            removeCallbacks(scrollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restart();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void restart() {
        // Removing first means repeated calls never queue two tasks.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, INTERVAL_MS);
    }
}

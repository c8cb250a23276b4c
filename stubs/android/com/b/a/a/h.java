// Stand-in for a pull-to-refresh library's base view (no registry serves it; the app names it and
// its members only by these obfuscated names). It holds the view the subclass makes in a(...) and
// lets it be pulled from its start edge while k() says it is ready, from its end edge while l()
// does; on release the view springs back.
package com.b.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class h extends LinearLayout {
    /** The direction the view is pulled in. */
    public enum h_2 {
        VERTICAL, HORIZONTAL
    }

    private final View refreshableView;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean pulling;

    public h(Context context) {
        this(context, null);
    }

    public h(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = a(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the view that is pulled. */
    protected abstract View a(Context context, AttributeSet attrs);

    public abstract h_2 getPullToRefreshScrollDirection();

    /** Whether the view may be pulled from its start (left or top) edge now. */
    protected abstract boolean k();

    /** Whether the view may be pulled from its end (right or bottom) edge now. */
    protected abstract boolean l();

    public final View getRefreshableView() {
        return refreshableView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean horizontal = getPullToRefreshScrollDirection() == h_2.HORIZONTAL;
                float along = horizontal ? ev.getX() - downX : ev.getY() - downY;
                float across = horizontal ? ev.getY() - downY : ev.getX() - downX;
                if (Math.abs(along) > touchSlop && Math.abs(along) > Math.abs(across)) {
                    pulling = along > 0 ? k() : l();
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        boolean horizontal = getPullToRefreshScrollDirection() == h_2.HORIZONTAL;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The view follows half the finger's way.
                if (horizontal) {
                    refreshableView.setTranslationX((ev.getX() - downX) / 2);
                } else {
                    refreshableView.setTranslationY((ev.getY() - downY) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                refreshableView.animate().translationX(0).translationY(0).start();
                return true;
            default:
                return true;
        }
    }
}

/*
 * A LinearLayout that makes itself as tall as whatever height its parent has left after its
 * siblings. It first lets LinearLayout measure its children as usual. It then replaces its own
 * measured size: the width comes from the spec, and the height is the parent's height minus the
 * sum of the siblings' measured heights.
 */
package com.quanovel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class EmptyDataLayout extends LinearLayout {

    public EmptyDataLayout(Context context) {
        super(context);
    }

    public EmptyDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the parent's height minus the measured heights of all sibling views.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the children normally; only this view's own dimensions are replaced afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup viewGroup = (ViewGroup) getParent();
        int height = 0;
        // Skips itself by identity. It reads the siblings' current measured heights, so the result
        // depends on them having been measured already.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) != this) {
                height += viewGroup.getChildAt(i).getMeasuredHeight();
            }
        }
        // Example: a parent height of 1000 with siblings of 300 and 200 gives 500. getHeight is
        // the parent's size from its last layout pass.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), viewGroup.getHeight() - height);
    }

}

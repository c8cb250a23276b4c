package com.quanovel.library.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentViewPager extends ViewPagerCompat {

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 下面遍历所有child的高度
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
            int h = child.getMeasuredHeight();
            if (h > height) //采用最大的view的高度。
                height = h;
        }
        // With no children, height stays 0 and the pager is measured exactly 0 tall.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * This maps a spec onto a view's measured height. EXACTLY uses the spec size, AT_MOST caps the
     * height at the spec size, and UNSPECIFIED uses the height as is. A null view counts as 0.
     */
    private int resolveMeasuredSize(int measureSpec, @Nullable View view) {
        int specMode = MeasureSpec.getMode(measureSpec);

        int specSize = MeasureSpec.getSize(measureSpec);

        int resolvedSize;
        if (specMode == MeasureSpec.EXACTLY) {
            // Respect the size spec and do not measure.
            resolvedSize = specSize;
        } else {
            // Use the view's measured height.
            int desiredSize = view == null ? 0 : view.getMeasuredHeight();

            if (specMode == MeasureSpec.AT_MOST) {
                // Respect the size spec and try to use less.
                resolvedSize = Math.min(desiredSize, specSize);
            } else {
                // Ignore the spec size since we don't have a constraint.
                resolvedSize = desiredSize;
            }
        }

        return resolvedSize;
    }
}

/*
 * GridView that, when its height is WRAP_CONTENT, measures itself to the full height of its rows
 * instead of the height its parent offers.
 */
package com.quanovel.library.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class WrapHeightGridView extends GridView {

    public WrapHeightGridView(@NonNull Context context) {
        super(context);
    }

    public WrapHeightGridView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapHeightGridView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // MeasureSpec keeps the mode in the top two bits, so the size has to fit in the low 30
            // bits; Integer.MAX_VALUE >> 2 does. AT_MOST then lets GridView add up the height of
            // every row.
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

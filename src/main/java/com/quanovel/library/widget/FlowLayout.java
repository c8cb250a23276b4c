/*
 * Measures and places its visible children in rows from the left, starting a new row when the next
 * child's width plus margins would pass the available width. onMeasure and onLayout apply the same
 * wrapping rule, so the size measured matches the rows placed, and both skip GONE children.
 * Children may be added directly or built from a ListAdapter, which replaces all existing children
 * each time it is set.
 */
package com.quanovel.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Lays its children out left to right, wrapping to a new row when a child no longer fits. The
 * children may come from a ListAdapter.
 */
public class FlowLayout extends ViewGroup {

    private ListAdapter adapter;
    /**
     * Registered on whichever adapter is current, and unregistered from the previous one in
     * setAdapter.
     */
    private DataSetObserver adapterObserver = new FlowLayoutDataObserver(this);

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(@Nullable ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        this.adapter = adapter;
        // Runs even when the adapter is null, which clears all children.
        populateFromAdapter();
    }

    final void populateFromAdapter() {
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // No convertView is passed, so every repopulation builds new views.
                addView(adapter.getView(i, null, this));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width gives no limit, so all children stay on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Margins come from each child's own params; passing 0 as widthUsed lets each child
            // ask for the full width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x > 0 keeps a child wider than the row on a row of its own instead of leaving an
            // empty row before it. Example: with a limit of 100 and widths 60 and 50, the first
            // child ends at x 60; 60 + 50 > 100, so the second starts a new row and the first
            // row's height is added.
            if (x > 0 && x + childWidth > maxWidth) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += childWidth;
            width = Math.max(width, x);
            rowHeight = Math.max(rowHeight, childHeight);
        }
        height += rowHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge in this view's own coordinates, matching the padded width measured above.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += childWidth;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Only MarginLayoutParams pass; any others are converted through generateLayoutParams,
        // since measuring and layout cast to that type.
        return p instanceof MarginLayoutParams;
    }
}

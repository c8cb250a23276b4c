/*
 * Draws a horizontal line under each child of a RecyclerView. getItemOffsets reserves
 * dividerHeight pixels below every item, and onDraw paints a rectangle of that same height into
 * the reserved gap. The rectangle spans the parent's padded width, narrowed by the left and right
 * insets. The constructors turn dimension and color resource ids into pixel and color values once;
 * an id of 0 keeps the default. An optional ItemFilter can skip drawing for a position, but the
 * space below that item is still reserved.
 */
package com.quanovel.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanovel.common.AppResources;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Consulted only in onDraw, so a skipped item keeps its bottom offset from getItemOffsets and
     * shows an empty gap instead of a line.
     */
    public interface ItemFilter {
        /**
         * @param parent The RecyclerView hosting the divider
         * @param state The dynamic state of RecyclerView
         * @param position The adapter position of the item
         * @return Whether divider should be skipped for the item at <code>position</code>
         */
        boolean shouldSkip(RecyclerView parent, RecyclerView.State state, int position);
    }

    /**
     * Insets are in pixels; 0 lets the line reach the parent's padded edge.
     */
    private int leftInset = 0;
    private int rightInset = 0;
    /**
     * Used both as the reserved offset and as the drawn height, so the line exactly fills the gap.
     */
    private int dividerHeight;
    private int dividerColor;

    /**
     * Created lazily on the first onDraw and reused for every later draw.
     */
    private Paint dividerPaint;

    private ItemFilter filter;

    public DividerItemDecoration(Context context) {
        Resources resources = context.getResources();
        // getDimensionPixelSize rounds to whole pixels and gives at least 1 pixel for a non-zero
        // size, so a half-dp line is still visible on low-density screens.
        dividerHeight = resources.getDimensionPixelSize(AppResources.dimen.dp_half);
        dividerColor = resources.getColor(AppResources.color.common_line_color);
    }

    public DividerItemDecoration(Context context, @DimenRes int leftInsetId, @DimenRes int rightInsetId) {
        this(context);
        // A resource id of 0 means "not given", and the inset stays 0.
        if (leftInsetId != 0)
            leftInset = context.getResources().getDimensionPixelSize(leftInsetId);
        if (rightInsetId != 0)
            rightInset = context.getResources().getDimensionPixelSize(rightInsetId);
    }

    public DividerItemDecoration(Context context, @DimenRes int leftInsetId, @DimenRes int rightInsetId, @DimenRes int dividerHeightId, @ColorRes int dividerColorId) {
        // Chains to the other constructors first, so the defaults and insets are in place; height
        // and color are then overridden only for non-zero ids.
        this(context, leftInsetId, rightInsetId);
        if (dividerHeightId != 0)
            dividerHeight = context.getResources().getDimensionPixelSize(dividerHeightId);
        if (dividerColorId != 0)
            dividerColor = context.getResources().getColor(dividerColorId);
    }

    public void setFilter(ItemFilter filter) {
        this.filter = filter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same bottom offset, whatever the filter says.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Example: parent width 1080, padding 16 on each side, leftInset 32, rightInset 0 gives
        // left 48 and right 1064.
        int left = parent.getPaddingLeft() + leftInset;
        int right = parent.getWidth() - parent.getPaddingRight() - rightInset;
        final int childCount = parent.getChildCount();

        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(dividerColor);
        }

        // One Rect is reused for every child so no objects are allocated per frame.
        Rect decorationRect = new Rect();

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // For layout managers that are not linear or grid, the first position stays 0.
        int firstPosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            firstPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        int position;
        for (int i = 0; i < childCount; i++) {
            // Assumes children are in adapter order starting from the first visible position; the
            // filter gets this derived position.
            position = i + firstPosition;
            if (filter != null && filter.shouldSkip(parent, state, position)) {
                continue;
            }
            // Child index i and the derived adapter position advance together, so the filter is
            // checked before the child view is even fetched.
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            decorationRect.left = left;
            // The top starts below the child's bottom margin, which is where the offset from
            // getItemOffsets begins.
            decorationRect.top = child.getBottom() + params.bottomMargin;
            decorationRect.right = right;
            // Example: child bottom 200, margin 0, height 1 draws rows 200 to 201.
            decorationRect.bottom = decorationRect.top + dividerHeight;

            c.drawRect(decorationRect, dividerPaint);
        }
    }

}

/*
 * Lays children out left to right in one row and hides those that do not fit, optionally reserving
 * the last child at the end. onMeasure measures children at natural width, adds space between
 * visible children, marks overflowing ones in hidden and stores contentWidth and contentHeight;
 * onLayout then uses hidden, contentWidth and gravity to place children and gives hidden ones
 * empty bounds, so a layout relies on a measure over the same children. Children may also come
 * from a ListAdapter whose observer rebuilds them all on each change.
 */
package com.quanovel.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.quanovel.library.R.styleable;
import com.quanovel.library.util.ViewUtils;

import java.util.Arrays;

/**
 * 把子View排成一行的Layout，放不下的子View会被隐藏<br>
 */
public class SingleLineLayout extends ViewGroup {

    /**
     * Bit flags for reserveMode. RESERVE_LAST keeps the last child's width out of the room for the
     * others; RESERVE_LAST_FIT hides that last child when the second-to-last child fits;
     * RESERVE_HIDE_REST hides the overflowing child and all after it instead of shrinking it. The
     * second and third flags take effect only together with RESERVE_LAST.
     */
    public static final int RESERVE_LAST = 1;
    public static final int RESERVE_LAST_FIT = 2;
    public static final int RESERVE_HIDE_REST = 4;

    /**
     * onLayout masks with HORIZONTAL_GRAVITY_MASK, which drops the relative bit, so START acts as
     * LEFT and END as RIGHT whatever the layout direction.
     */
    @ViewDebug.ExportedProperty(category = "measurement", flagMapping = {
            @ViewDebug.FlagToString(mask = -1, equals = -1, name = "NONE"),
            @ViewDebug.FlagToString(mask = 0, equals = 0, name = "NONE"),
            @ViewDebug.FlagToString(mask = Gravity.TOP, equals = Gravity.TOP, name = "TOP"),
            @ViewDebug.FlagToString(mask = Gravity.BOTTOM, equals = Gravity.BOTTOM, name = "BOTTOM"),
            @ViewDebug.FlagToString(mask = Gravity.LEFT, equals = Gravity.LEFT, name = "LEFT"),
            @ViewDebug.FlagToString(mask = Gravity.RIGHT, equals = Gravity.RIGHT, name = "RIGHT"),
            @ViewDebug.FlagToString(mask = Gravity.CENTER_VERTICAL, equals = Gravity.CENTER_VERTICAL, name = "CENTER_VERTICAL"),
            @ViewDebug.FlagToString(mask = Gravity.CENTER_HORIZONTAL, equals = Gravity.CENTER_HORIZONTAL, name = "CENTER_HORIZONTAL"),
            @ViewDebug.FlagToString(mask = Gravity.CENTER, equals = Gravity.CENTER, name = "CENTER")
    }, formatToHexString = true)
    private int gravity = Gravity.TOP | Gravity.START;

    //其中每个view之间的间距
    private int space;

    //layout的宽度
    private int contentWidth;
    /**
     * Both sizes come from the last measure and include padding; contentWidth also drives the
     * gravity offset in onLayout.
     */
    private int contentHeight;

    //是否在measure的时候隐藏了该view
    private boolean[] hidden;

    //数据来源
    private @Nullable ListAdapter adapter;
    @NonNull
    private DataSetObserver adapterObserver = new LayoutDataObserver(this);

    /**
     * 0 by default, giving a plain row where the first overflowing child is shrunk and the rest
     * hidden.
     */
    private int reserveMode;

    public SingleLineLayout(@NonNull Context context) {
        super(context);
        readAttributes(context, null);
    }

    public SingleLineLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SingleLineLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, styleable.SingleLineLayout);

            this.space = array.getDimensionPixelSize(styleable.SingleLineLayout_space, space);
            this.gravity = array.getInt(styleable.SingleLineLayout_android_gravity, gravity);
            this.reserveMode = array.getInt(styleable.SingleLineLayout_reserveMode, reserveMode);

            array.recycle();
        }
    }

    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children the size is 0x0 whatever the specs allow.
        final int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        hidden = new boolean[count];

        // A size of zero falls back to the default ViewGroup measure, hides no child and leaves
        // contentWidth from the previous pass in place.
        int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        if (availableWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int contentWidth;
        int contentHeight = 0;

        // Children are measured with an unspecified width so each reports its natural width;
        // overflow is decided afterwards.
        final int childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final boolean reserveLastChild = (reserveMode & RESERVE_LAST) != 0;

        View lastView = null;
        if (reserveLastChild) {
            if (count > 0) {
                lastView = getChildAt(count - 1);
            }
        }

        int lastViewWidth = 0;
        // The reserved child is measured first so its width is kept out of the room for the
        // others; if it is GONE its width counts as 0.
        if (lastView != null && lastView.getVisibility() != GONE) {
            measureChildWithMargins(lastView, childWidthMeasureSpec, 0, heightMeasureSpec, 0);

            lastViewWidth = ViewUtils.getTotalWidth(lastView);
            contentHeight = Math.max(contentHeight, ViewUtils.getTotalHeight(lastView));
        }

        contentWidth = 0;
        // The reserved last child is left out of the loop since it was measured above.
        int until = reserveLastChild ? count - 1 : count;
        for (int i = 0; i < until; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }

            measureChildWithMargins(view, childWidthMeasureSpec, 0, heightMeasureSpec, 0);

            // Later hidden entries are still false at this point, so the reserved last child
            // counts as visible and earns the space.
            int viewSpace = hasVisibleChildAfter(i) ? space : 0;
            int childWidth = ViewUtils.getTotalWidth(view) + viewSpace;

            // With width 300, padding 10 and 10, a reserved child of 40 and space 8, children
            // share 240: two of width 100 (108 each with space) use 216, and a third overflows.
            int maxAvailableWidth = availableWidth - getPaddingLeft() - getPaddingRight() - lastViewWidth;
            if (contentWidth + childWidth > maxAvailableWidth) {
                //尝试隐藏最后一个View，让当前View完整显示
                if (reserveLastChild && i == count - 2 && (reserveMode & RESERVE_LAST_FIT) != 0) {
                    // Retries against the full padded width, without the reserved child and this
                    // child's trailing space; if it then fits, the last child is hidden and the
                    // loop ends, as i is its final index anyway.
                    if (contentWidth + childWidth - viewSpace <= availableWidth - getPaddingLeft() - getPaddingRight()) {
                        hidden[count - 1] = true;
                        contentWidth += (childWidth - viewSpace);
                        //新增childViewHeight
                        contentHeight = Math.max(contentHeight, ViewUtils.getTotalHeight(view));
                        break;
                    }
                }

                //隐藏剩余的view
                if (reserveLastChild && (reserveMode & RESERVE_HIDE_REST) != 0) {
                    // Hides the overflowing child and every child after it up to, but not
                    // including, the reserved last one.
                    Arrays.fill(hidden, i, until, true);
                    break;
                }

                //否则限制该View的宽度，然后隐藏掉剩余的View(最后的View除外)
                int measureWidth = contentWidth + (lastViewWidth > 0 ? lastViewWidth + viewSpace : 0);
                // measureChildWithMargins adds the parent's padding to the used width, so in the
                // example above the third child gets at most 300 - 20 - 216 - 48 = 16.
                measureChildWithMargins(view, View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.AT_MOST), measureWidth, heightMeasureSpec, 0);


                contentWidth += ViewUtils.getTotalWidth(view);
                contentHeight = Math.max(contentHeight, ViewUtils.getTotalHeight(view));
                // Hides the following children, leaving the reserved last one shown.
                Arrays.fill(hidden, i + 1, until, true);

                break;
            } else {
                //倒数第二个View能放下时，隐藏最后一个View
                if (reserveLastChild && i == count - 2 && (reserveMode & RESERVE_LAST_FIT) != 0) {
                    // Fitting the second-to-last child hides the reserved one, so its width is not
                    // added below.
                    hidden[count - 1] = true;
                }

                contentWidth += childWidth;
                //挑选最高的View
                contentHeight = Math.max(contentHeight, ViewUtils.getTotalHeight(view));
            }
        }

        // Padding is added once after the loop, and the reserved width only when that child stayed
        // visible.
        contentWidth += getPaddingLeft() + getPaddingRight();
        if (reserveLastChild && !hidden[count - 1]) {
            //修正reserve view的大小
            contentWidth += lastViewWidth;
        }
        contentHeight += getPaddingTop() + getPaddingBottom();

        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;

        applyMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * EXACTLY keeps the spec size, AT_MOST caps the content size at it, and UNSPECIFIED takes the
     * content size; content 180 under AT_MOST 300 gives 180.
     */
    private void applyMeasuredDimension(int widthMeasureSpec, int heightMeasureSpec) {
        //尝试匹配相应的MeasureSpec
        int width, height;
        width = View.MeasureSpec.getSize(widthMeasureSpec);
        height = View.MeasureSpec.getSize(heightMeasureSpec);

        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            width = contentWidth;
        } else if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST) {
            if (contentWidth < width) {
                width = contentWidth;
            }
        }

        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            height = contentHeight;
        } else if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
            if (contentHeight < height) {
                height = contentHeight;
            }
        }

        setMeasuredDimension(width, height);
    }

    /**
     * 用于判断当前visibleView之后是否有存在其他可见的View
     *
     * @param index 假定该index位置上的View可见
     * @return 是否有其他可见的View
     */
    private boolean hasVisibleChildAfter(int index) {
        int count = getChildCount();
        for (int i = index + 1; i < count; i++) {
            // During layout hidden is final, so the space after the last shown child is dropped.
            if (getChildAt(i).getVisibility() != GONE && !hidden[i]) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        int childLeft = getPaddingLeft();
        int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        switch (horizontalGravity) {
            case Gravity.CENTER_HORIZONTAL:
                // Content 200 in a 300-wide view adds 50 to the left padding.
                childLeft += ((r - l - contentWidth) / 2);
                break;
            case Gravity.RIGHT:
                childLeft += ((r - l) - contentWidth);
                break;
        }

        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            // The cast holds because checkLayoutParams rejects other types, making addView convert
            // them through generateLayoutParams.
            final SingleLineLayoutParams params = (SingleLineLayoutParams) view.getLayoutParams();

            // Children marked hidden during measure get empty bounds, so none draws where it
            // stood in an earlier pass.
            if (view.getVisibility() == GONE || hidden[i]) {
                view.layout(0, 0, 0, 0);
                continue;
            }

            final int childWidth = view.getMeasuredWidth();
            final int childHeight = view.getMeasuredHeight();
            int childTop = getPaddingTop();

            int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            switch (verticalGravity) {
                case Gravity.CENTER_VERTICAL:
                    // Centers within the padded height less the vertical margins; the top margin
                    // is added just after.
                    childTop += (((b - t) - childHeight - params.topMargin - params.bottomMargin - getPaddingTop() - getPaddingBottom()) / 2);
                    break;
                case Gravity.BOTTOM:
                    childTop += (((b - t) - childHeight - params.topMargin - params.bottomMargin - getPaddingTop() - getPaddingBottom()));
                    break;
            }
            childLeft += params.leftMargin;
            childTop += params.topMargin;

            view.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            // The right margin advances the cursor after the child, before any space.
            childLeft += (childWidth + params.rightMargin);

            if (hasVisibleChildAfter(i)) {
                childLeft += space;
            }
        }
    }

    /**
     * The observer moves from the old adapter to the new one, and children are rebuilt at once.
     */
    public void setAdapter(@Nullable ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }

        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }

        this.adapter = adapter;

        populateFromAdapter();
    }

    public @Nullable ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * All children are removed and each is requested from the adapter with a null convertView, so
     * no view is reused across rebuilds.
     */
    final void populateFromAdapter() {
        removeAllViews();

        ListAdapter adapter = this.adapter;
        if (adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                View view = adapter.getView(i, null, this);
                addView(view);
            }
        }
    }

    @NonNull
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without parameters get full width and wrap-content height.
        return new SingleLineLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attr) {
        return newLayoutParams(attr);
    }

    @NonNull
    public SingleLineLayoutParams newLayoutParams(AttributeSet attr) {
        return new SingleLineLayoutParams(getContext(), attr);
    }

    @NonNull
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(@NonNull ViewGroup.LayoutParams lp) {
        return new SingleLineLayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof SingleLineLayoutParams;
    }

    /**
     * Plain margin parameters; the margins feed both measurement and placement.
     */
    public static class SingleLineLayoutParams extends MarginLayoutParams {

        public SingleLineLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public SingleLineLayoutParams(int width, int height) {
            super(width, height);
        }

        public SingleLineLayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public SingleLineLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}

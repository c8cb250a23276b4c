/*
 * Stateless view helpers: finding the hosting activity, copying a view's drawing into a bitmap,
 * and enabling or disabling a whole subtree. Others measure size with margins or grow and shrink a
 * container's children from a layout. The two scroll checks first try the platform method by
 * reflection, then fall back to arithmetic on the view's scroll offset, range and extent.
 */
package com.quanovel.library.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    private ViewUtils() {
    }

    public static Activity getActivity(View view) {
        return Utility.findActivity(view.getContext());
    }
    /**
     * 获取视图的位图
     */
    public static Bitmap getViewBitmap(View view) {
        // The drawing cache is on only while createBitmap builds the returned bitmap from it, then
        // it is switched off again.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 递归调用设置子视图是否可用
     * @param view
     * @param enabled true表激活，false失效
     */
    public static void setEnabledRecursive(View view, boolean enabled) {
        view.setEnabled(enabled);
        // Recurses depth first, so every descendant, not just direct children, gets the same
        // enabled state.
        if (view instanceof ViewGroup) {
            ViewGroup group = ((ViewGroup) view);
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledRecursive(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * 获得视图的总宽度，包含了margin值，而getMeasureWidth不包含
     */
    public static int getTotalWidth(View view) {
        int width = 0;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Margins count only with MarginLayoutParams; with other params or none, just the measured
        // width is returned.
        if(layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            width += marginParams.leftMargin + marginParams.rightMargin;
        }
        // Measured width is set by a measure pass; e.g. measured 100 with margins 8 and 12 gives
        // 120.
        width += view.getMeasuredWidth();
        return width;
    }

    /**
     * 获得视图的总高度，包含了margin值，而getMeasureHeight不包含
     */
    public static int getTotalHeight(View view) {
        int height = 0;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            height += marginParams.topMargin + marginParams.bottomMargin;
        }
        height += view.getMeasuredHeight();
        return height;
    }

    /**
     * 设置容器中视图个数。如果子视图的个数少于count，会通过Context添加多个子视图。否则会删除多余的子视图。
     */
    public static void setChildCount(ViewGroup container, int count, @LayoutRes int childId) {
        int oldCount = container.getChildCount();
        if (count < oldCount) {
            // Removes from the end, keeping the first count children; e.g. 5 children and count 3
            // removes indices 3 and 4.
            container.removeViews(count, oldCount - count);
        } else if (count > oldCount) {
            for (int i = oldCount; i < count; i++) {
                // Inflating with container as root attaches each new child to it, one inflate per
                // missing child.
                LayoutInflater.from(container.getContext()).inflate(childId, container);
            }
        }
    }

    /**
     * Check if the view can scroll up or down.
     *
     * @param view      view需要进行检查的View
     * @param direction 检查的方向。为负数时，检查view是否可以向上滚动；为正数，检查是否可以向下滚动
     */
    public static boolean canScrollVerticallyCompat(View view, int direction) {
        // A single-slot array that the reflection helpers fill with the invoked method's return
        // value.
        Object[] result = new Object[1];
        // Try View.canScrollVertically by reflection, else compute from the scroll offset, range and extent
        if (Utility.invokeMethod(view, "canScrollVertically", new Class[]{int.class},
                new Object[]{direction}, result)) {
            // Taken when Utility.invokeMethod reports true, meaning result[0] holds the Boolean
            // from canScrollVertically.
            return (Boolean) result[0];
        } else {
            Utility.invokeMethodNoArgs(view, "computeVerticalScrollOffset", result);
            int offset = (Integer) result[0];
            Utility.invokeMethodNoArgs(view, "computeVerticalScrollRange", result);
            int range = (Integer) result[0];
            Utility.invokeMethodNoArgs(view, "computeVerticalScrollExtent", result);
            int extent = (Integer) result[0];
            // range2 is the distance the content can scroll; 0 means it fits the view, so neither
            // direction can scroll.
            int range2 = range - extent;

            if (range2 == 0) {
                return false;
            }
            if (direction < 0) {
                return offset > 0;
            } else {
                // Zero counts as downward. Example: range 1000, extent 400 gives range2 600;
                // scrolling down is possible while offset is below 599, so offset 599 already
                // counts as the bottom.
                return offset < range2 - 1;
            }
        }
    }

    /**
     * Check if the view can scroll left or right.
     *
     * @param view      需要进行检查的View
     * @param direction 检查的方向。为负数时，检查view是否可以向左滚动；为正数，检查是否可以向右滚动
     */
    public static boolean canScrollHorizontallyCompat(View view, int direction) {
        Object[] result = new Object[1];
        // Try View.canScrollHorizontally by reflection, else compute from the scroll offset, range and extent
        if (Utility.invokeMethod(view, "canScrollHorizontally", new Class[]{int.class},
                new Object[]{direction}, result)) {
            return (Boolean) result[0];
        } else {
            Utility.invokeMethodNoArgs(view, "computeHorizontalScrollOffset", result);
            int offset = (Integer) result[0];
            Utility.invokeMethodNoArgs(view, "computeHorizontalScrollRange", result);
            int range = (Integer) result[0];
            Utility.invokeMethodNoArgs(view, "computeHorizontalScrollExtent", result);
            int extent = (Integer) result[0];
            // Same arithmetic as the vertical fallback, with negative direction meaning left and
            // any other value meaning right.
            int range2 = range - extent;

            if (range2 == 0) {
                return false;
            }
            if (direction < 0) {
                // Left is possible whenever some horizontal offset exists, e.g. offset 1 returns
                // true and offset 0 false.
                return offset > 0;
            } else {
                return offset < range2 - 1;
            }
        }
    }
}

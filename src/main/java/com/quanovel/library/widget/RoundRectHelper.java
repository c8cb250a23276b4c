/*
 * Keeps the size and corner radius of a rounded rectangle centered in a view's padded area and
 * clips the view to it. From LOLLIPOP on this goes through a ViewOutlineProvider; on older
 * versions the canvas is clipped to a path. A value of -1 means unset: width and height then
 * follow the view's size, and the radius comes from a dimension resource. The setters store
 * values, and with invalidate true they also refresh the outline and redraw.
 */
package com.quanovel.library.widget;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.quanovel.library.R.dimen;

public class RoundRectHelper  {
    /**
     * A value of -1 marks each of these as unset, and the resolve methods replace it with a
     * default.
     */
    private int radius = -1;
    private int width = -1;
    private int height = -1;

    private View view;
    /**
     * Held as Object and cast only on LOLLIPOP and later, where it is created.
     */
    private Object outlineProvider;

    @NonNull
    private Path clipPath = new Path();

    @NonNull
    private Rect bounds = new Rect();

    public RoundRectHelper(@NonNull View view) {
        this.view = view;
        // Path clipping below JELLY_BEAN_MR2 needs a software layer; from LOLLIPOP on the outline
        // is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                this.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                outlineProvider = new RoundRectOutlineProvider(this);
                this.view.setOutlineProvider((ViewOutlineProvider) outlineProvider);
                this.view.setClipToOutline(true);
            }
        }
    }

    public void setRadius(int radius, boolean invalidate) {
        this.radius = radius;
        if (invalidate) {
            // The outline is used only on LOLLIPOP and later; invalidateOutline makes the
            // framework ask RoundRectOutlineProvider for it again.
            if (isOutlineSupported()) {
                this.view.invalidateOutline();
            }
            this.view.invalidate();
        }
    }

    public void setWidth(int width, boolean invalidate) {
        this.width = width;
        if (invalidate) {
            if (isOutlineSupported()) {
                this.view.invalidateOutline();
            }
            this.view.invalidate();
        }
    }

    public void setHeight(int height, boolean invalidate) {
        this.height = height;
        if (invalidate) {
            if (isOutlineSupported()) {
                this.view.invalidateOutline();
            }
            this.view.invalidate();
        }
    }

    public int getRadius() {
        return this.radius;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void clip (@NonNull Canvas canvas) {
        if (!isOutlineSupported()) {
            // This path runs only below LOLLIPOP, where isOutlineSupported is false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                clipPath.reset();
                int radius = resolveRadius();
                Rect bounds = computeBounds();
                // Clipping is skipped when it would change nothing. For example, radius 0 with the
                // default size on a 100 x 50 view without padding gives bounds 0, 0, 100, 50,
                // which equal the measured size.
                if (radius != 0 || bounds.left != 0 || bounds.top != 0 || bounds.right != view.getMeasuredWidth() || bounds.bottom != view.getMeasuredHeight()) {
                    clipPath.addRoundRect(new RectF(bounds), radius, radius, Path.Direction.CW);
                    canvas.clipPath(clipPath);
                }
            }
        }
    }

    @NonNull
    final Rect computeBounds() {
        int width = view.getWidth();
        int height = view.getHeight();
        int topPadding = view.getPaddingTop();
        int bottomPadding = view.getPaddingBottom();
        int leftPadding = view.getPaddingLeft();
        int rightPadding = view.getPaddingRight();
        int resolvedWidth = resolveWidth();
        int resolvedHeight = resolveHeight();
        // Example: a view 100 wide with no padding and a width of 60 gives hw = (100 - 0 - 0 - 60)
        // >> 1 = 20. If the set size is larger than the padded area, hw is negative and the
        // rectangle reaches past the padding.
        int hw = ((width - leftPadding - rightPadding) - resolvedWidth) >> 1;
        int hh = ((height - topPadding - bottomPadding) - resolvedHeight) >> 1;
        // Example continued: left is 20 and right is 20 + 60 = 80.
        bounds.set(hw + leftPadding, hh + topPadding, hw + leftPadding + resolvedWidth,
                hh + topPadding + resolvedHeight);
        return bounds;
    }

    final int resolveRadius() {
        return this.radius != -1
                ? this.radius
                : this.view.getResources().getDimensionPixelSize(dimen.round_rect_radius);
    }

    private int resolveWidth() {
        return this.width != -1
                ? this.width
                : this.view.getWidth();
    }

    private int resolveHeight() {
        return this.height != -1
                ? this.height
                : this.view.getHeight();
    }

    public boolean isOutlineSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}

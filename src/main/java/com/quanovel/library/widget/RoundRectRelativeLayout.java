/*
 * RelativeLayout clipped to a rounded rectangle. A RoundRectHelper holds the size and radius, and
 * a clip callback, installed through ClipPathRelativeLayout, calls the helper during drawing.
 * Values come from XML attributes or from the setters.
 */
package com.quanovel.library.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.quanovel.library.R.styleable;

public class RoundRectRelativeLayout extends ClipPathRelativeLayout {
    RoundRectHelper helper;

    public RoundRectRelativeLayout(Context context) {
        super(context);
        initRoundRect(context, null);
    }

    public RoundRectRelativeLayout(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        initRoundRect(context, attrs);
    }

    public RoundRectRelativeLayout(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRoundRect(context, attrs);
    }

    private void initRoundRect(Context context, AttributeSet attrs) {
        // The helper's constructor sets this view's layer type, or its outline provider and
        // outline clipping, depending on the platform version.
        helper = new RoundRectHelper(this);

        if (attrs != null) {
            // XML size and radius are read only on LOLLIPOP and later. On older versions they stay
            // -1, so the view's size and the default radius resource are used.
            if (helper.isOutlineSupported()) {
                Resources.Theme theme = context.getTheme();
                if (theme != null) {
                    TypedArray a = theme.obtainStyledAttributes(attrs, styleable.RoundRectRelativeLayout, 0, 0);
                    // Each current value is passed as the default, so a missing attribute leaves
                    // -1; invalidate is false because the view has not been drawn yet.
                    helper.setRadius(a.getDimensionPixelSize(styleable.RoundRectRelativeLayout_roundRectRadius, helper.getRadius()), false);
                    helper.setWidth(a.getDimensionPixelSize(styleable.RoundRectRelativeLayout_roundRectWidth, helper.getWidth()), false);
                    helper.setHeight(a.getDimensionPixelSize(styleable.RoundRectRelativeLayout_roundRectHeight, helper.getHeight()), false);
                }
            }
        }

        // Without this callback the parent's draw and dispatchDraw never call helper.clip.
        setClipPathCallBack(new RoundRectRelativeClipCallback(this));
    }

    public void setRoundRadius(int radius) {
        // Passing true refreshes the outline and redraws at once.
        helper.setRadius(radius, true);
    }

    public void setRoundWidth(int width) {
        helper.setWidth(width, true);
    }

    public void setRoundHeight(int height) {
        helper.setHeight(height, true);
    }
}

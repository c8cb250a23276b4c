/*
 * Rounded-corner image view built on ClipPathImageView: a RoundRectHelper holds the radius, width
 * and height, and a RoundRectImageClipCallback built from this view is installed as the clip path
 * callback. XML values are passed to the helper with false during construction, while the public
 * setters pass true.
 */
package com.quanovel.library.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.quanovel.library.R.styleable;

/**
 * 用于帮助ImageView更好显示圆角图片的方法<br>
 */
public class RoundRectImageView extends ClipPathImageView {
    RoundRectHelper roundRectHelper;

    public RoundRectImageView(Context context) {
        super(context);
        initialize(context, null);
    }

    public RoundRectImageView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public RoundRectImageView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        roundRectHelper = new RoundRectHelper(this);

        // Attributes are read only when attrs exist and the helper reports outline support;
        // otherwise the helper keeps its own defaults.
        if (attrs != null && roundRectHelper.isOutlineSupported()) {
            Resources.Theme theme = context.getTheme();
            if (theme != null) {
                TypedArray array = theme.obtainStyledAttributes(attrs, styleable.RoundRectImageView, 0, 0);
                // Each attribute falls back to the helper's current value, so an unset attribute
                // leaves that value unchanged.
                roundRectHelper.setRadius(array.getDimensionPixelSize(styleable.RoundRectImageView_roundRectRadius, roundRectHelper.getRadius()), false);
                roundRectHelper.setWidth(array.getDimensionPixelSize(styleable.RoundRectImageView_roundRectWidth, roundRectHelper.getWidth()), false);
                roundRectHelper.setHeight(array.getDimensionPixelSize(styleable.RoundRectImageView_roundRectHeight, roundRectHelper.getHeight()), false);
            }
        }

        // Installed after the helper is filled, in every constructor, so the callback never sees
        // an uninitialized helper field.
        setClipPathCallBack(new RoundRectImageClipCallback(this));

    }

    /**
     * 用于设置圆角的半径
     *
     * @param radius 圆角的半径
     */
    public void setRoundRadius(int radius) {
        roundRectHelper.setRadius(radius, true);
    }

    public void setRoundWidth(int width) {
        roundRectHelper.setWidth(width, true);
    }

    public void setRoundHeight(int height) {
        roundRectHelper.setHeight(height, true);
    }
}

/*
 * A FrameLayout that carries its own loading indicator. Every constructor inflates an ImageView
 * from load_image_view and adds it as a hidden child. show() makes the indicator visible, raises
 * it above the other children and starts its frame animation. hide() only makes it gone.
 */
package com.quanovel.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quanovel.common.AppResources;

public class LoadLayout extends FrameLayout {

    /**
     * Set by initView in every constructor, so it is non-null once construction finishes.
     */
    private ImageView loadingView;

    public LoadLayout(Context context) {
        super(context);
        initView(context);
    }

    public LoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with this view as the root but does not attach, so the view gets FrameLayout
        // params from the XML and is added explicitly on the next line.
        loadingView = (ImageView) LayoutInflater.from(context).inflate(AppResources.layout.load_image_view, this, false);
        addView(loadingView);
        loadingView.setVisibility(GONE);
    }

    /**
     * Call it to show the loader.
     */
    public void show() {
        loadingView.setVisibility(VISIBLE);
        // Moves the indicator above children added after construction, such as content from XML,
        // so it draws on top.
        bringChildToFront(loadingView);
        // The drawable must be an AnimationDrawable; any other drawable throws a
        // ClassCastException here.
        final AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        animationDrawable.start();
        // Before API 19, bringChildToFront does not itself trigger a new layout and redraw, so
        // both are requested by hand.
        if (Build.VERSION.SDK_INT < 19) {
            requestLayout();
            invalidate();
        }
    }

    /**
     * Call it to hide the loader
     */
    public void hide() {
        // Changes visibility only; the child order set by show() is left as it is.
        loadingView.setVisibility(GONE);
    }

}

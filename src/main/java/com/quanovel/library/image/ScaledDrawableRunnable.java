package com.quanovel.library.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.quanovel.library.util.Utility;

/**
 * Turns a drawable into a bitmap that fills the view's content area (its size minus padding),
 * shows it through ImageLoader, and then clears the placeholder.
 */
final class ScaledDrawableRunnable implements Runnable {
    final View view;
    final Drawable drawable;
    final ImageLoader.ImageTarget listener;

    ScaledDrawableRunnable(View view, Drawable drawable, ImageLoader.ImageTarget listener) {
        this.view = view;
        this.drawable = drawable;
        this.listener = listener;
    }

    @Override
    public void run() {
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        // Before layout, or when padding uses up the whole view, nothing is drawn; a
        // 100-pixel-wide view with 60 padding on each side gives 100 − 60 − 60 = −20.
        if (width > 0 && height > 0) {
            Bitmap bitmap = Utility.drawableToBitmap(drawable,width,height);
            ImageLoader.showBitmap(view, listener, bitmap, true);
            ImageLoader.clearPlaceholder(view);
        }
    }
}

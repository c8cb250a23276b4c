/*
 * CanvasDrawer that clips the canvas for a RoundRectImageView by passing it to that view's
 * rounded-rectangle helper; it works on the stored image view, not on the view argument.
 */
package com.quanovel.library.widget;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.View;

class RoundRectImageClipCallback implements CanvasDrawer {
    final RoundRectImageView imageView;

    RoundRectImageClipCallback(RoundRectImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void drawOn(View view, @NonNull Canvas canvas) {
        ((RoundRectImageView) imageView).roundRectHelper.clip(canvas);
    }
}

/*
 * CanvasDrawer that clips the canvas to the rounded rectangle of the RoundRectLinearLayout it was
 * created for, through that layout's helper.
 */
package com.quanovel.library.widget;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.View;

class RoundRectLinearClipCallback implements CanvasDrawer {
    final RoundRectLinearLayout layout;
    RoundRectLinearClipCallback(RoundRectLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void drawOn(View view, @NonNull Canvas canvas) {
        layout.helper.clip(canvas);
    }
}

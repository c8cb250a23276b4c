/*
 * CanvasDrawer that clips the canvas to the rounded rectangle of the RoundRectRelativeLayout it
 * was created for, through that layout's helper.
 */
package com.quanovel.library.widget;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.View;

class RoundRectRelativeClipCallback implements CanvasDrawer {
    final RoundRectRelativeLayout layout;
    RoundRectRelativeClipCallback(RoundRectRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void drawOn(View view, @NonNull Canvas canvas) {
        ((RoundRectRelativeLayout) layout).helper.clip(canvas);
    }
}

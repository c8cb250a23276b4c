/*
 * Outline provider that gives a view the rounded rectangle of a RoundRectHelper, so the view clips
 * to that shape when clipToOutline is on.
 */
package com.quanovel.library.widget;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewOutlineProvider;

class RoundRectOutlineProvider extends ViewOutlineProvider {

    final RoundRectHelper helper;

    RoundRectOutlineProvider(RoundRectHelper helper) {
        this.helper = helper;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void getOutline(View view, @NonNull Outline outline) {
        // Bounds and radius are computed again on each call, so values set through the helper show
        // after invalidateOutline.
        outline.setRoundRect(helper.computeBounds(), helper.resolveRadius());
    }
}

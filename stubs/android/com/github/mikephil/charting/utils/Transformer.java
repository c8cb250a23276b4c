// Stand-in for the chart library's Transformer (com.github.mikephil.charting, served by no
// registry): maps (x index, y value) to chart pixels and back, through the axis ranges, the touch
// matrix and the content offset.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class Transformer {
    private final ViewPortHandler mViewPortHandler;
    private final Matrix mValueToPx = new Matrix();
    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xMin, float deltaX, float yMin, float deltaY) {
        RectF content = mViewPortHandler.getContentRect();
        float scaleX = deltaX == 0 ? 0 : content.width() / deltaX;
        float scaleY = deltaY == 0 ? 0 : content.height() / deltaY;
        mValueToPx.reset();
        mValueToPx.postTranslate(-xMin, -(yMin + deltaY));
        mValueToPx.postScale(scaleX, -scaleY);
    }

    private Matrix matrix() {
        RectF content = mViewPortHandler.getContentRect();
        mMatrix.set(mValueToPx);
        mMatrix.postConcat(mViewPortHandler.getMatrixTouch());
        mMatrix.postTranslate(content.left, content.top);
        return mMatrix;
    }

    public void pointValuesToPixel(float[] pts) {
        matrix().mapPoints(pts);
    }

    /** Leaves the points as they are while the chart has no size. */
    public void pixelsToValue(float[] pts) {
        if (matrix().invert(mInverse)) {
            mInverse.mapPoints(pts);
        }
    }
}

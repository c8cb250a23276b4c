// Stand-in for the chart library's ChartTouchListener (com.github.mikephil.charting, served by no
// registry): base of a chart's touch handling, remembering the last gesture made.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.View;

public abstract class ChartTouchListener extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {
    /**
     * Fewer gestures than the library's enum, which also has Y_ZOOM, PINCH_ZOOM and ROTATE.
     */
    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, FLING, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS
    }

    protected ChartGesture mLastGesture = ChartGesture.NONE;
}

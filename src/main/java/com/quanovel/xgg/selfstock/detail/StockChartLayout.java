/*
 * Hosts a K-line chart as child 0 and an optional index chart as child 1, and draws a crosshair
 * with x and y value labels over them while a touch is active. Touch events enter through
 * onInterceptTouchEvent, which records the first pointer and runs the gesture detector. From then
 * on onTouchEvent tracks the active pointer, and notifyTouchChanged recomputes touchActive,
 * redraws and reports the nearest x index to the listener. dispatchDraw reads the shared touchX,
 * touchY and touchActive fields after the children have drawn, so the crosshair always sits on top
 * of them.
 */
package com.quanovel.xgg.selfstock.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.quanovel.search.R;

/**
 * Layout holding the K-line chart and an optional index chart; while it is touched it draws a crosshair
 * with the touched x and y values over the charts.
 */
public class StockChartLayout extends LinearLayout {
    private Paint paint;
    private GestureDetector gestureDetector;
    /**
     * Only notifyTouchChanged sets this, so it is true only while a pointer is tracked and no
     * descendant has asked this layout not to intercept.
     */
    private boolean touchActive;
    private float touchX;
    private float touchY;
    /**
     * Holds MotionEvent.INVALID_POINTER_ID after releaseTouch, which turns touchActive off.
     */
    private int activePointerId;
    private OnTouchChartListener touchListener;
    private boolean drawXValueOnTop;
    /**
     * Recorded by requestDisallowInterceptTouchEvent; while true, notifyTouchChanged keeps the
     * crosshair off even with a valid pointer.
     */
    boolean disallowIntercept;

    public interface OnTouchChartListener {
        void onHighlightChanged(StockChartLayout chartView, int xIndex);
        void onHighlightCleared(StockChartLayout chartView);
    }

    public StockChartLayout(Context context) {
        super(context);
        init(context);
    }

    public StockChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StockChartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        gestureDetector = new GestureDetector(context, new ChartGestureListener(this));
        // The gesture detector's result decides whether onInterceptTouchEvent takes the touch
        // stream from the charts.
        gestureDetector.setIsLongpressEnabled(true);
    }

    public void setOnTouchChartListener(OnTouchChartListener listener) {
        touchListener = listener;
    }

    public void setDrawXValueOnTop(boolean drawOnTop) {
        drawXValueOnTop = drawOnTop;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so every line and label below is painted over the charts.
        super.dispatchDraw(canvas);
        if (touchActive) {
            BarLineChartBase chartView = getKlineChartView(), indexView = getIndexChartView();
            // The crosshair is skipped unless touchX lies strictly inside the K-line content rect
            // horizontally.
            if (!isTouchInKlineArea()) {
                return;
            }
            final float left = chartView.getLeft() + chartView.getContentRect().left;
            final float right = chartView.getLeft() + chartView.getContentRect().right;
            final float top = chartView.getTop() + chartView.getContentRect().top;
            // With an index chart, the vertical line runs through both charts down to the bottom
            // of the index chart's content.
            final float bottom = indexView != null ?
                    indexView.getTop() + indexView.getContentRect().bottom
                    : chartView.getTop() + chartView.getContentRect().bottom;
            final String xValue = chartView.getXValue(getNearestXIndex(chartView));
            final float yValue = chartView.getYValueByTouchPoint(touchX, touchY, YAxis.AxisDependency.LEFT);
            // Nothing is drawn when the nearest index has no label or the y conversion gives NaN.
            if (TextUtils.isEmpty(xValue) || Float.isNaN(yValue)) {
                return;
            }

            paint.setColor(getResources().getColor(R.color.dark_gray));
            canvas.drawLine(touchX, top, touchX, bottom, paint);
            canvas.drawLine(left, touchY, right, touchY, paint);

            final float textSpace = getResources().getDimension(R.dimen.dp_5);
            //draw value of x axis
            paint.setTextSize(drawXValueOnTop ? getResources().getDimension(R.dimen.sp_12)
                    : getResources().getDimension(R.dimen.sp_15));
            float xWidth = paint.measureText(xValue);
            // Centers the x label on touchX, then clamps it into [left, right - width]. For
            // example, with left 40, right 500 and width 60: touchX 50 gives 20, raised to 40;
            // touchX 490 gives 460, lowered to 440.
            float xTextLeft = Math.max(touchX - xWidth / 2, left);
            xTextLeft = Math.min(xTextLeft, right - xWidth);
            float xTextRight = xTextLeft + xWidth;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            final String yStr = String.format("%.2f", yValue);
            float yWidth = paint.measureText(yStr);
            // Centers the y label on the content's left edge, but never lets it start closer than
            // textSpace to the layout's left edge.
            float yTextLeft = Math.max(left - yWidth / 2, textSpace);
            float yTextRight = yTextLeft + yWidth;
            //draw value of y axis
            float vCenterY = touchY - (metrics.bottom + metrics.top) / 2;
            if (drawXValueOnTop) {
                // In top mode the x label sits just inside the top of the K-line content, with no
                // background box.
                float textTop = chartView.getTop()
                        + chartView.getContentRect().top
                        + textSpace - (metrics.bottom + metrics.top) / 2;
                paint.setColor(getResources().getColor(R.color.common_black));
                canvas.drawText(xValue, xTextLeft, textTop, paint);
                canvas.drawText(yStr, yTextLeft, vCenterY, paint);
            } else {
                // The x label box fills the gap between the K-line content bottom and the index
                // chart's content top, or the K-line view's bottom if there is no index chart.
                float boxTop = chartView.getTop() + chartView.getContentRect().bottom;
                float boxBottom = indexView != null ?
                        indexView.getTop() + indexView.getContentRect().top
                        : chartView.getBottom();
                paint.setColor(getResources().getColor(R.color.bright_gray));
                canvas.drawRect(xTextLeft - textSpace, boxTop, xTextRight + textSpace, boxBottom, paint);
                float xTextY = (boxTop + boxBottom - metrics.bottom - metrics.top) / 2;
                paint.setColor(getResources().getColor(R.color.common_black));
                canvas.drawText(xValue, xTextLeft, xTextY, paint);
                // Half the text height plus textSpace padding on each side gives the height of the
                // y label box around touchY.
                final float halfTextH = Math.abs((metrics.bottom + metrics.top) / 2);
                boxTop = touchY - halfTextH - textSpace;
                boxBottom = touchY + halfTextH + textSpace;
                paint.setColor(getResources().getColor(R.color.bright_gray));
                canvas.drawRect(yTextLeft - textSpace, boxTop, yTextRight + textSpace, boxBottom, paint);
                paint.setColor(getResources().getColor(R.color.common_black));
                canvas.drawText(yStr, yTextLeft, vCenterY, paint);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (MotionEventCompat.getActionMasked(ev)) {
            // Only the down event is recorded here; later moves go through onTouchEvent once the
            // touch is intercepted.
            case MotionEvent.ACTION_DOWN:
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final float x = MotionEventCompat.getX(ev, pointerIndex);
                final float y = MotionEventCompat.getY(ev, pointerIndex);
                touchX = x;
                touchY = y;
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                break;
        }
        // The layout intercepts when the gesture detector consumes the event or a crosshair is
        // already active, so an ongoing crosshair keeps receiving moves.
        return gestureDetector.onTouchEvent(ev) || touchActive;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                releaseTouch();
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves follow the tracked pointer id, not index 0, so a second finger does not
                // make the crosshair jump.
                final int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                final float x = MotionEventCompat.getX(event, pointerIndex);
                final float y = MotionEventCompat.getY(event, pointerIndex);
                touchX = x;
                touchY = y;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerInd = MotionEventCompat.getActionIndex(event);
                final int pointerId = MotionEventCompat.getPointerId(event, pointerInd);
                if (pointerId == activePointerId) {
                    // When the tracked finger lifts, tracking switches to the other of the first
                    // two pointers and the crosshair continues from its position.
                    final int newPointerIndex = pointerInd == 0 ? 1 : 0;
                    touchX = MotionEventCompat.getX(event, newPointerIndex);
                    touchY = MotionEventCompat.getY(event, newPointerIndex);
                    activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
                }
                break;
        }
        // Runs after every event so the crosshair and the listener follow each change. Returning
        // true keeps the rest of the gesture coming here.
        notifyTouchChanged();
        return true;
    }

    final void notifyTouchChanged() {
        // Computed at notify time, so a disallow request made during the gesture hides the
        // crosshair on the next event.
        touchActive = activePointerId != MotionEvent.INVALID_POINTER_ID && !disallowIntercept;
        invalidate();
        if (touchListener != null) {
            if (!touchActive) {
                touchListener.onHighlightCleared(this);
            } else {
                // While active but outside the K-line content, the listener gets neither a change
                // nor a clear.
                if (!isTouchInKlineArea()) {
                    return;
                }
                BarLineChartBase chartView = getKlineChartView();
                if (chartView.getData() != null) {
                    touchListener.onHighlightChanged(this, getNearestXIndex(chartView));
                }
            }
        }
    }

    private int getNearestXIndex(BarLineChartBase chartView) {
        float[] pts = new float[2];
        // Converts touchX to chart-local pixels, then maps it through the left-axis transformer to
        // a data x value. Rounding picks the nearest bar, for example 12.6 gives index 13.
        pts[0] = touchX - chartView.getLeft();
        chartView.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        return Math.round(pts[0]);
    }

    private boolean isTouchInKlineArea() {
        BarLineChartBase chartView = getKlineChartView();
        // Strict comparisons leave out touches exactly on the content edges.
        return (touchX > chartView.getLeft() + chartView.getContentRect().left
                && touchX < chartView.getLeft() + chartView.getContentRect().right);
    }

    public BarLineChartBase<?> getKlineChartView() {
        // Both getters cast the child by position, so child 0 must be a BarLineChartBase.
        // getChildAt returns null when there is no second child, which dispatchDraw treats as no
        // index chart.
        return (BarLineChartBase) getChildAt(0);
    }

    public BarLineChartBase<?> getIndexChartView() {
        return (BarLineChartBase) getChildAt(1);
    }

    private void releaseTouch() {
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        // Lets the parent intercept again, for example to scroll, once the finger is lifted or the
        // gesture is cancelled.
        getParent().requestDisallowInterceptTouchEvent(false);
    }
}

// Stand-in for the chart library's BarLineChartBase (com.github.mikephil.charting, served by no
// registry): a chart on x/y axes. x values are the data's x indices; the view shows a window of them
// through the touch matrix (drag and x zoom, within the visible range set). onDraw draws axes,
// labels, bars, candles and lines plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.utils.Transformer;

import java.util.Collections;
import java.util.List;

/**
 * Lays out and draws an x/y chart with plain canvas calls, and turns touches into panning and x
 * zoom. prepare() rebuilds the axis ranges, zoom limits and the left and right transformers from
 * the data. Setters that move or resize the view, and each onDraw, call it before any pixel
 * position is read. The drawing methods then share mPaint and the mPts buffer. The library draws
 * through renderer classes; this stub draws directly, and zooms only along x, so the stored pinch
 * and y-scale settings have no effect.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> {
    private static final float X_MIN = -0.5f;

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected boolean mDrawBarShadow;
    protected boolean mDrawValueAboveBar = true;

    private int mMaxVisibleCount = 100;
    private boolean mPinchZoom;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDrawGridBackground;
    private boolean mAutoScaleMinMax;
    private boolean mDoubleTapToZoom = true;
    private boolean mDragEnabled = true;
    private boolean mDragDeceleration = true;
    private boolean mCustomViewPortOffsets;
    private float mOffsetLeft;
    private float mOffsetTop;
    private float mOffsetRight;
    private float mOffsetBottom;
    private float mVisibleXMin = Float.NaN;
    private float mVisibleXMax = Float.NaN;
    private float mPendingMoveX = Float.NaN;
    private float mDeltaX = 1f;
    private final float[] mPts = new float[4];
    private final float[] mMatrixValues = new float[9];
    private final Path mPath = new Path();
    private final TouchHandler mTouchHandler;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchHandler = new TouchHandler(context);
    }

    /** Fixed content offsets in px, instead of offsets sized from the axes. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortOffsets = true;
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
        prepare();
        invalidate();
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /** Values are written only while fewer x indices than this are visible. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** The y range follows the visible x indices instead of all data. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * The value is stored but never read. A fling is only reported to the gesture listener and
     * never keeps the chart moving, whereas in the library deceleration carries the pan on after a
     * fling.
     */
    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDeceleration = enabled;
    }

    /** Bounds for the number of visible x indices. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleXMin = minXRange;
        mVisibleXMax = maxXRange;
        prepare();
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXMin = minXRange;
        prepare();
    }

    /** Pans so that the slot of x index starts at the left edge; waits for the size if there is none yet. */
    public void moveViewToX(float xIndex) {
        mPendingMoveX = xIndex;
        prepare();
        invalidate();
    }

    public int getLowestVisibleXIndex() {
        prepare();
        RectF c = getContentRect();
        return Math.max(0, (int) Math.ceil(xValueAt(c.left)));
    }

    public int getHighestVisibleXIndex() {
        prepare();
        RectF c = getContentRect();
        int last = mData == null ? 0 : Math.max(0, mData.getXValCount() - 1);
        return Math.min(last, (int) Math.floor(xValueAt(c.right)));
    }

    public float getYValueByTouchPoint(float x, float y, YAxis.AxisDependency axis) {
        float[] pts = {x, y};
        getTransformer(axis).pixelsToValue(pts);
        return pts[1];
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        prepare();
        return axis == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    @Override
    public void notifyDataSetChanged() {
        prepare();
    }

    @Override
    protected void calculateOffsets() {
        if (mCustomViewPortOffsets) {
            mViewPortHandler.restrainViewPort(mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom);
            return;
        }
        float xLabels = 0f;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            xLabels = mPaint.getFontSpacing() + dp(4f);
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float min = dp(10f);
        mViewPortHandler.restrainViewPort(
                min + axisWidth(mAxisLeft) + dp(mExtraLeft),
                min + (bottom ? 0f : xLabels) + dp(mExtraTop),
                min + axisWidth(mAxisRight) + dp(mExtraRight),
                min + (bottom ? xLabels : 0f) + dp(mExtraBottom));
    }

    private float axisWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART) {
            return 0f;
        }
        mPaint.setTextSize(dp(axis.getTextSize()));
        float width = Math.max(mPaint.measureText(axis.getFormattedLabel(axis.mAxisMinimum)),
                mPaint.measureText(axis.getFormattedLabel(axis.mAxisMaximum))) + dp(10f);
        return Math.max(axis.getMinWidth(), Math.min(width, axis.getMaxWidth()));
    }

    /** Brings offsets, zoom limits, pending pan, y ranges and transformers up to date. */
    protected void prepare() {
        int count = mData == null ? 0 : mData.getXValCount();
        mXAxis.setValues(mData == null ? Collections.<String>emptyList() : mData.getXVals());
        mDeltaX = Math.max(1, count);
        calculateOffsets();

        float minScale = Float.isNaN(mVisibleXMax) ? 1f : Math.max(1f, mDeltaX / mVisibleXMax);
        float maxScale = Float.isNaN(mVisibleXMin) ? Float.MAX_VALUE : Math.max(minScale, mDeltaX / mVisibleXMin);
        mViewPortHandler.setScaleXLimits(minScale, maxScale);

        RectF c = getContentRect();
        if (!Float.isNaN(mPendingMoveX) && c.width() > 0) {
            Matrix m = mViewPortHandler.getMatrixTouch();
            m.getValues(mMatrixValues);
            mMatrixValues[Matrix.MTRANS_X] = -mPendingMoveX * c.width() / mDeltaX * mMatrixValues[Matrix.MSCALE_X];
            m.setValues(mMatrixValues);
            mViewPortHandler.refresh(m, this, false);
            mPendingMoveX = Float.NaN;
        }

        float leftMin = Float.MAX_VALUE, leftMax = -Float.MAX_VALUE;
        float rightMin = Float.MAX_VALUE, rightMax = -Float.MAX_VALUE;
        if (mData != null) {
            int from = 0, to = count - 1;
            if (mAutoScaleMinMax && c.width() > 0) {
                from = (int) Math.floor(xValueAt(c.left));
                to = (int) Math.ceil(xValueAt(c.right));
            }
            mData.calcMinMax(from, to);
            leftMin = mData.getYMin(YAxis.AxisDependency.LEFT);
            leftMax = mData.getYMax(YAxis.AxisDependency.LEFT);
            rightMin = mData.getYMin(YAxis.AxisDependency.RIGHT);
            rightMax = mData.getYMax(YAxis.AxisDependency.RIGHT);
            if (leftMin > leftMax) {
                leftMin = rightMin;
                leftMax = rightMax;
            } else if (rightMin > rightMax) {
                rightMin = leftMin;
                rightMax = leftMax;
            }
        }
        mAxisLeft.calculate(leftMin, leftMax);
        mAxisRight.calculate(rightMin, rightMax);
        mLeftAxisTransformer.prepareMatrixValuePx(X_MIN, mDeltaX, mAxisLeft.mAxisMinimum,
                mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(X_MIN, mDeltaX, mAxisRight.mAxisMinimum,
                mAxisRight.mAxisMaximum - mAxisRight.mAxisMinimum);
    }

    /** The x value at a pixel column of the chart. */
    private float xValueAt(float px) {
        RectF c = getContentRect();
        float perIndex = c.width() / mDeltaX * mViewPortHandler.getScaleX();
        if (perIndex <= 0) {
            return X_MIN;
        }
        return X_MIN + (px - c.left - mViewPortHandler.getTransX()) / perIndex;
    }

    private Transformer transformer(IDataSet<?> set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    private float[] toPixel(Transformer t, float x, float y) {
        mPts[0] = x;
        mPts[1] = y;
        t.pointValuesToPixel(mPts);
        return mPts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getXValCount() == 0) {
            drawNoData(canvas);
            return;
        }
        prepare();
        RectF c = getContentRect();
        int lowest = getLowestVisibleXIndex();
        int highest = getHighestVisibleXIndex();
        computeLabelModulus();

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, mPaint);
        }
        drawGridAndAxisLines(canvas, lowest, highest);

        int save = canvas.save();
        canvas.clipRect(c);
        List<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = mData.getDataSets();
        for (IBarLineScatterCandleBubbleDataSet<? extends Entry> set : sets) {
            // Only bar, candle and line sets are drawn here. Scatter and bubble sets are skipped,
            // though the library draws those in its scatter, bubble and combined charts.
            if (set instanceof BarDataSet) {
                drawBars(canvas, (BarDataSet) set, lowest - 1, highest + 1);
            }
        }
        for (IBarLineScatterCandleBubbleDataSet<? extends Entry> set : sets) {
            if (set instanceof CandleDataSet) {
                drawCandles(canvas, (CandleDataSet) set, lowest - 1, highest + 1);
            }
        }
        for (IBarLineScatterCandleBubbleDataSet<? extends Entry> set : sets) {
            if (set instanceof LineDataSet) {
                drawLine(canvas, (LineDataSet) set, lowest - 1, highest + 1);
            }
        }
        drawHighlights(canvas);
        canvas.restoreToCount(save);

        if (highest - lowest + 1 < mMaxVisibleCount) {
            drawValues(canvas, lowest, highest);
        }
        drawXLabels(canvas, lowest, highest);
        drawYLabels(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYLabels(canvas, mAxisRight, mRightAxisTransformer);
        // No legend is drawn here, unlike the library's charts, which draw one by default.
        drawDescription(canvas);
    }

    private void computeLabelModulus() {
        if (mXAxis.getLabelsToSkip() >= 0) {
            mXAxis.mAxisLabelModulus = mXAxis.getLabelsToSkip() + 1;
            return;
        }
        String longest = "";
        for (String s : mXAxis.getValues()) {
            if (s != null && s.length() > longest.length()) {
                longest = s;
            }
        }
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        float needed = mPaint.measureText(longest) + mPaint.measureText("Q") * mXAxis.getSpaceBetweenLabels();
        float perIndex = getContentRect().width() / mDeltaX * mViewPortHandler.getScaleX();
        mXAxis.mAxisLabelModulus = perIndex > 0 ? Math.max(1, (int) Math.ceil(needed / perIndex)) : 1;
    }

    private void drawGridAndAxisLines(Canvas canvas, int lowest, int highest) {
        RectF c = getContentRect();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        mPaint.setColor(Color.LTGRAY);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (int i = lowest; i <= highest; i++) {
                if (i % mXAxis.mAxisLabelModulus == 0) {
                    float x = toPixel(mLeftAxisTransformer, i, 0f)[0];
                    canvas.drawLine(x, c.top, x, c.bottom, mPaint);
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            Transformer t = axis == mAxisLeft ? mLeftAxisTransformer : mRightAxisTransformer;
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                mPaint.setStrokeWidth(dp(0.5f));
                for (float v : axis.getLabelValues()) {
                    float y = toPixel(t, 0f, v)[1];
                    canvas.drawLine(c.left, y, c.right, y, mPaint);
                }
            }
            if (axis.isEnabled() && axis.isDrawZeroLineEnabled()) {
                mPaint.setColor(axis.getZeroLineColor());
                mPaint.setStrokeWidth(dp(axis.getZeroLineWidth()));
                float y = toPixel(t, 0f, 0f)[1];
                if (y >= c.top && y <= c.bottom) {
                    canvas.drawLine(c.left, y, c.right, y, mPaint);
                }
            }
        }
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(dp(1f));
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.left, c.top, c.left, c.bottom, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.right, c.top, c.right, c.bottom, mPaint);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? c.bottom : c.top;
            canvas.drawLine(c.left, y, c.right, y, mPaint);
        }
    }

    private void drawBars(Canvas canvas, BarDataSet set, int from, int to) {
        Transformer t = transformer(set);
        RectF c = getContentRect();
        float half = (1f - set.getBarSpace()) / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            int x = e.getXIndex();
            if (x < from || x > to) {
                continue;
            }
            mPts[0] = x - half;
            mPts[1] = e.getVal();
            mPts[2] = x + half;
            mPts[3] = 0f;
            t.pointValuesToPixel(mPts);
            if (mDrawBarShadow) {
                // The shadow colour is fixed here rather than taken from the set's bar shadow
                // colour, as the library does.
                mPaint.setColor(Color.rgb(215, 215, 215));
                canvas.drawRect(mPts[0], c.top, mPts[2], c.bottom, mPaint);
            }
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(mPts[0], Math.min(mPts[1], mPts[3]), mPts[2], Math.max(mPts[1], mPts[3]), mPaint);
        }
    }

    private void drawCandles(Canvas canvas, CandleDataSet set, int from, int to) {
        Transformer t = transformer(set);
        float half = 0.5f - set.getBarSpace();
        for (int i = 0; i < set.getEntryCount(); i++) {
            CandleEntry e = set.getEntryForIndex(i);
            int x = e.getXIndex();
            if (x < from || x > to) {
                continue;
            }
            int color = set.getCandleColor(e);
            float top = Math.max(e.getOpen(), e.getClose());
            float bottom = Math.min(e.getOpen(), e.getClose());
            float[] p = {x, e.getHigh(), x, top, x, bottom, x, e.getLow(), x - half, e.getOpen(), x + half, e.getClose()};
            t.pointValuesToPixel(p);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getShadowWidth()));
            mPaint.setColor(set.isShadowColorSameAsCandle() ? color : set.getColor(x));
            if (set.getShowCandleBar()) {
                canvas.drawLine(p[0], p[1], p[2], p[3], mPaint);
                canvas.drawLine(p[4], p[5], p[6], p[7], mPaint);
                mPaint.setColor(color);
                mPaint.setStyle(set.getCandleStyle(e));
                mPaint.setStrokeWidth(dp(1f));
                if (p[3] == p[5]) {
                    canvas.drawLine(p[8], p[3], p[10], p[3], mPaint);
                } else {
                    canvas.drawRect(p[8], p[3], p[10], p[5], mPaint);
                }
            } else {
                mPaint.setColor(color);
                canvas.drawLine(p[0], p[1], p[6], p[7], mPaint);
                canvas.drawLine(p[8], p[9], p[0], p[9], mPaint);
                canvas.drawLine(p[0], p[11], p[10], p[11], mPaint);
            }
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, int from, int to) {
        Transformer t = transformer(set);
        RectF c = getContentRect();
        mPath.reset();
        boolean first = true;
        float firstX = 0f, lastX = 0f, lastY = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getXIndex() < from || e.getXIndex() > to) {
                continue;
            }
            float[] p = toPixel(t, e.getXIndex(), e.getVal());
            if (first) {
                mPath.moveTo(p[0], p[1]);
                firstX = p[0];
                first = false;
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float mid = (lastX + p[0]) / 2f;
                mPath.cubicTo(mid, lastY, mid, p[1], p[0], p[1]);
            } else {
                mPath.lineTo(p[0], p[1]);
            }
            lastX = p[0];
            lastY = p[1];
        }
        if (first) {
            return;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(mPath);
            // The fill always reaches the bottom of the content rect. The library instead ends it
            // at the line given by the set's fill formatter.
            fill.lineTo(lastX, c.bottom);
            fill.lineTo(firstX, c.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) c.left, (int) c.top, (int) c.right, (int) c.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(mPath, mPaint);
        if (set.isDrawCirclesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getXIndex() >= from && e.getXIndex() <= to) {
                    float[] p = toPixel(t, e.getXIndex(), e.getVal());
                    // The radius is a fixed 3dp, ignoring the set's own circle radius and hole
                    // settings, which the library draws.
                    canvas.drawCircle(p[0], p[1], dp(3f), mPaint);
                }
            }
        }
    }

    private void drawHighlights(Canvas canvas) {
        if (mIndicesToHighlight == null) {
            return;
        }
        RectF c = getContentRect();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setColor(Color.rgb(255, 187, 115));
        for (Highlight h : mIndicesToHighlight) {
            if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= mData.getDataSetCount()) {
                continue;
            }
            IBarLineScatterCandleBubbleDataSet<? extends Entry> set = mData.getDataSets().get(h.getDataSetIndex());
            if (!set.isHighlightEnabled()
                    || (set instanceof LineDataSet && !((LineDataSet) set).isDrawHighlightIndicatorsEnabled())) {
                continue;
            }
            Entry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null) {
                continue;
            }
            float[] p = toPixel(transformer(set), e.getXIndex(), e.getVal());
            // Every highlighted set gets crossing lines in one fixed colour. The library
            // highlights a bar by shading the bar itself, and takes the colour from the set's
            // highlight colour.
            canvas.drawLine(p[0], c.top, p[0], c.bottom, mPaint);
            canvas.drawLine(c.left, p[1], c.right, p[1], mPaint);
        }
    }

    private void drawValues(Canvas canvas, int lowest, int highest) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        List<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int d = 0; d < sets.size(); d++) {
            IBarLineScatterCandleBubbleDataSet<? extends Entry> set = sets.get(d);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            ValueFormatter formatter = set.getValueFormatter();
            mPaint.setTextSize(dp(set.getValueTextSize()));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                int x = e.getXIndex();
                if (x < lowest || x > highest) {
                    continue;
                }
                float value = e instanceof CandleEntry ? ((CandleEntry) e).getHigh() : e.getVal();
                float[] p = toPixel(transformer(set), x, value);
                float y = p[1] - dp(4f);
                if (set instanceof BarDataSet && (value < 0) == mDrawValueAboveBar) {
                    y = p[1] + dp(4f) - fm.ascent;
                }
                mPaint.setColor(set.getValueTextColor(x));
                canvas.drawText(formatter.getFormattedValue(value, e, d, mViewPortHandler), p[0], y, mPaint);
            }
        }
    }

    private void drawXLabels(Canvas canvas, int lowest, int highest) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        RectF c = getContentRect();
        List<String> values = mXAxis.getValues();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        mPaint.setColor(mXAxis.getTextColor());
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? c.bottom + dp(2f) - fm.ascent : c.top - dp(2f) - fm.descent;
        for (int i = lowest; i <= highest && i < values.size(); i++) {
            if (i % mXAxis.mAxisLabelModulus != 0) {
                continue;
            }
            String label = mXAxis.getValueFormatter() == null ? values.get(i)
                    : mXAxis.getValueFormatter().getXValue(values.get(i), i, mViewPortHandler);
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            float width = mPaint.measureText(label);
            float left = toPixel(mLeftAxisTransformer, i, 0f)[0] - width / 2f;
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                left = Math.max(c.left, Math.min(left, c.right - width));
            }
            canvas.drawText(label, left, y, mPaint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, Transformer t) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        RectF c = getContentRect();
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextAlign(left != inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? (inside ? c.left + dp(5f) : c.left - dp(5f)) : (inside ? c.right - dp(5f) : c.right + dp(5f));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (float v : axis.getLabelValues()) {
            float y = toPixel(t, 0f, v)[1] - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(axis.getFormattedLabel(v), x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mTouchHandler.onTouch(this, event) || super.onTouchEvent(event);
    }

    private void zoomX(float scale, float pixelX) {
        Matrix m = mViewPortHandler.getMatrixTouch();
        m.postScale(scale, 1f, pixelX - getContentRect().left, 0f);
        mViewPortHandler.refresh(m, this, true);
    }

    /** Picks the data set whose value at the tapped x index lies nearest the tap. */
    private void highlightTap(float x, float y) {
        int xIndex = Math.round(xValueAt(x));
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        List<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IBarLineScatterCandleBubbleDataSet<? extends Entry> set = sets.get(i);
            Entry e = set.getEntryForXIndex(xIndex);
            if (e == null || !set.isHighlightEnabled()) {
                continue;
            }
            float distance = Math.abs(toPixel(transformer(set), xIndex, e.getVal())[1] - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        // A tap here always highlights. In the library, tapping the value that is already
        // highlighted clears the highlight instead.
        highlightValue(xIndex, best, true);
    }

    /** Turns touches into drag, x zoom, taps and presses, and reports them to the gesture listener. */
    private final class TouchHandler extends ChartTouchListener implements ScaleGestureDetector.OnScaleGestureListener {
        private final GestureDetector mGestureDetector;
        private final ScaleGestureDetector mScaleDetector;
        private MotionEvent mCurrentEvent;

        TouchHandler(Context context) {
            mGestureDetector = new GestureDetector(context, this);
            mScaleDetector = new ScaleGestureDetector(context, this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mData == null) {
                return false;
            }
            mCurrentEvent = event;
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mLastGesture = ChartGesture.NONE;
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, mLastGesture);
                }
            }
            if (mScaleXEnabled) {
                mScaleDetector.onTouchEvent(event);
            }
            mGestureDetector.onTouchEvent(event);
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mGestureListener != null) {
                mGestureListener.onChartGestureEnd(event, mLastGesture);
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /** Pans only when there is room; at an end the parent may take the gesture. */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!mDragEnabled || mScaleDetector.isInProgress()) {
                return false;
            }
            float before = mViewPortHandler.getTransX();
            Matrix m = mViewPortHandler.getMatrixTouch();
            m.postTranslate(-distanceX, 0f);
            mViewPortHandler.refresh(m, BarLineChartBase.this, true);
            if (mViewPortHandler.getTransX() == before) {
                return false;
            }
            requestDisallowInterceptTouchEvent(true);
            mLastGesture = ChartGesture.DRAG;
            if (mGestureListener != null) {
                mGestureListener.onChartTranslate(e2, -distanceX, -distanceY);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mLastGesture = ChartGesture.SINGLE_TAP;
            if (mGestureListener != null) {
                mGestureListener.onChartSingleTapped(e);
            }
            if (mHighlightPerTapEnabled) {
                highlightTap(e.getX(), e.getY());
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mLastGesture = ChartGesture.DOUBLE_TAP;
            if (mGestureListener != null) {
                mGestureListener.onChartDoubleTapped(e);
            }
            if (mDoubleTapToZoom && mScaleXEnabled) {
                // Only x is zoomed here. The library's double tap also zooms by 1.4 along y when y
                // scaling is enabled.
                zoomX(1.4f, e.getX());
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            mLastGesture = ChartGesture.LONG_PRESS;
            if (mGestureListener != null) {
                mGestureListener.onChartLongPressed(e);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mLastGesture = ChartGesture.FLING;
            if (mGestureListener != null) {
                mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return mScaleXEnabled;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = detector.getScaleFactor();
            mLastGesture = ChartGesture.X_ZOOM;
            requestDisallowInterceptTouchEvent(true);
            zoomX(scale, detector.getFocusX());
            if (mGestureListener != null) {
                mGestureListener.onChartScale(mCurrentEvent, scale, 1f);
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}

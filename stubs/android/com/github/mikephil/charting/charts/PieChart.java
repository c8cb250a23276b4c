// Stand-in for the chart library's PieChart (com.github.mikephil.charting, served by no registry):
// the slices of one PieData as arcs around an optional hole, with their values written inside or
// outside the slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues;
    private float mRotationAngle = 270f;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private final RectF mOval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values are written as percent of the data set's total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /** Start angle of the first slice, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    @Override
    protected void calculateOffsets() {
        mViewPortHandler.restrainViewPort(dp(mExtraLeft), dp(mExtraTop), dp(mExtraRight), dp(mExtraBottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            drawNoData(canvas);
            return;
        }
        calculateOffsets();
        RectF c = getContentRect();
        float radius = Math.min(c.width(), c.height()) / 2f;
        List<IPieDataSet> sets = mData.getDataSets();
        for (IPieDataSet set : sets) {
            radius = Math.min(radius, radiusForOutsideValues(set, c));
        }
        if (radius <= 0) {
            return;
        }
        float cx = c.centerX();
        float cy = c.centerY();
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Slices listed in mIndicesToHighlight are drawn like any other here. The library's
        // PieChart draws highlighted slices enlarged on top.
        mPaint.setStyle(Paint.Style.FILL);
        for (IPieDataSet set : sets) {
            float total = total(set);
            float space = set instanceof PieDataSet ? (float) Math.toDegrees(dp(((PieDataSet) set).getSliceSpace()) / radius) : 0f;
            float angle = mRotationAngle;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float sweep = total > 0 ? Math.abs(e.getVal()) / total * 360f : 0f;
                mPaint.setColor(set.getColor(i));
                if (sweep > space) {
                    canvas.drawArc(mOval, angle + space / 2f, sweep - space, true, mPaint);
                }
                angle += sweep;
            }
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
        }
        for (int d = 0; d < sets.size(); d++) {
            drawValues(canvas, sets.get(d), d, cx, cy, radius);
        }
        // No legend is drawn in this stub, unlike the library's PieChart, which renders mLegend
        // after the values.
        drawDescription(canvas);
    }

    /** Leaves room beside the pie for value lines and their text. */
    private float radiusForOutsideValues(IPieDataSet set, RectF c) {
        if (!set.isDrawValuesEnabled() || !(set instanceof PieDataSet)
                || ((PieDataSet) set).getYValuePosition() != PieDataSet.ValuePosition.OUTSIDE_SLICE) {
            return Float.MAX_VALUE;
        }
        PieDataSet pie = (PieDataSet) set;
        mPaint.setTextSize(dp(set.getValueTextSize()));
        float text = mPaint.measureText("100.0 %") + dp(2f);
        float line = 1f + pie.getValueLinePart1Length();
        return Math.min((c.width() / 2f - text) / (line + pie.getValueLinePart2Length()),
                (c.height() / 2f - mPaint.getFontSpacing()) / line);
    }

    private static float total(IPieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getVal());
        }
        return total;
    }

    private void drawValues(Canvas canvas, IPieDataSet set, int dataSetIndex, float cx, float cy, float radius) {
        float total = total(set);
        if (!set.isDrawValuesEnabled() || total <= 0) {
            return;
        }
        boolean outside = set instanceof PieDataSet
                && ((PieDataSet) set).getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setStrokeWidth(dp(1f));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float inner = mDrawHole ? radius * mHoleRadius / 100f : 0f;
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getVal()) / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float value = mUsePercentValues ? e.getVal() / total * 100f : e.getVal();
            String text = set.getValueFormatter().getFormattedValue(value, e, dataSetIndex, mViewPortHandler);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            mPaint.setColor(set.getValueTextColor(e.getXIndex()));
            if (outside) {
                PieDataSet pie = (PieDataSet) set;
                float r1 = radius * pie.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = radius * (1f + pie.getValueLinePart1Length());
                float x2 = cx + r2 * cos;
                float y2 = cy + r2 * sin;
                float x3 = x2 + Math.signum(cos) * radius * pie.getValueLinePart2Length();
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(cx + r1 * cos, cy + r1 * sin, x2, y2, mPaint);
                canvas.drawLine(x2, y2, x3, y2, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x3 + Math.signum(cos) * dp(2f), y2 - (fm.ascent + fm.descent) / 2f, mPaint);
            } else {
                float r = (inner + radius) / 2f;
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + r * cos, cy + r * sin - (fm.ascent + fm.descent) / 2f, mPaint);
            }
        }
    }
}

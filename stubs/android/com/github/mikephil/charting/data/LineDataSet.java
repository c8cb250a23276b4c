// Stand-in for the chart library's LineDataSet (com.github.mikephil.charting, served by no
// registry): entries drawn as a straight or smoothed line, optionally filled, with circles.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    private boolean mDrawCircles = true;
    private boolean mDrawHighlightIndicators = true;
    private boolean mDrawFilled;
    private float mLineWidth = 1f;
    private int mFillAlpha = 85;
    private Drawable mFillDrawable;
    private Integer mCircleColor;
    private Mode mMode = Mode.LINEAR;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawHighlightIndicators = enabled;
    }

    public boolean isDrawHighlightIndicatorsEnabled() {
        return mDrawHighlightIndicators;
    }

    @Override
    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        // The width is stored as given here; the library clamps it to 0.2 to 10 dp and converts it
        // to pixels.
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    /** The line colour until a circle colour is set. */
    public int getCircleColor() {
        return mCircleColor != null ? mCircleColor : getColor();
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }
}

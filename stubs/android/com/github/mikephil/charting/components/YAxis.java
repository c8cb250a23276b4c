// Stand-in for the chart library's YAxis (com.github.mikephil.charting, served by no registry):
// one side's value range (from the data, fixed bounds and top/bottom space), its labels and zero
// line.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("###,###,##0.##");
    private static final YAxisValueFormatter DEFAULT_FORMATTER = (value, axis) -> DEFAULT_FORMAT.format(value);

    private final AxisDependency mAxisDependency;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private YAxisValueFormatter mFormatter;
    private float mMinWidth = 0f;
    private float mMaxWidth = Float.POSITIVE_INFINITY;
    private boolean mDrawZeroLine;
    private int mZeroLineColor = Color.GRAY;
    private float mZeroLineWidth = 1f;
    private float mCustomMin = Float.NaN;
    private float mCustomMax = Float.NaN;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpaceTop = 10f;
    private float mSpaceBottom = 10f;

    /** The range in use, set by calculate. */
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 1f;

    public YAxis(AxisDependency axisDependency) {
        mAxisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** With force, exactly count labels evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        // Only the lower bound of 2 is enforced here; the library's YAxis also caps the label
        // count at 25.
        mLabelCount = Math.max(2, count);
        mForceLabels = force;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mFormatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        // The default here is a fixed pattern with up to two decimals, while the library's YAxis
        // builds its default formatter with a decimal count taken from the label step.
        return mFormatter != null ? mFormatter : DEFAULT_FORMATTER;
    }

    /** Width bounds (px) of the axis when the chart sizes its own offsets. */
    public void setMinWidth(float width) {
        mMinWidth = width;
    }

    public float getMinWidth() {
        return mMinWidth;
    }

    public void setMaxWidth(float width) {
        mMaxWidth = width;
    }

    public float getMaxWidth() {
        return mMaxWidth;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    public int getZeroLineColor() {
        return mZeroLineColor;
    }

    /** In dp. */
    public void setZeroLineWidth(float width) {
        mZeroLineWidth = width;
    }

    public float getZeroLineWidth() {
        return mZeroLineWidth;
    }

    public void setAxisMinValue(float min) {
        mCustomMin = min;
    }

    public void setAxisMaxValue(float max) {
        mCustomMax = max;
    }

    public void resetAxisMinValue() {
        mCustomMin = Float.NaN;
    }

    public void resetAxisMaxValue() {
        mCustomMax = Float.NaN;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    /** Space above the data, in percent of the data range. */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    /** Sets the range in use from the data range (min above max: no data), fixed bounds first. */
    public void calculate(float dataMin, float dataMax) {
        if (dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 1f;
        }
        float min = Float.isNaN(mCustomMin) ? dataMin : mCustomMin;
        float max = Float.isNaN(mCustomMax) ? dataMax : mCustomMax;
        if (min == max) {
            min -= 1f;
            max += 1f;
        }
        float range = Math.abs(max - min);
        if (Float.isNaN(mCustomMin)) {
            min -= range * mSpaceBottom / 100f;
        }
        if (Float.isNaN(mCustomMax)) {
            max += range * mSpaceTop / 100f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /** Label values: forced ones evenly spread, otherwise round steps inside the range. */
    public float[] getLabelValues() {
        float min = mAxisMinimum;
        float range = mAxisMaximum - min;
        if (mForceLabels || range <= 0) {
            float[] values = new float[mLabelCount];
            for (int i = 0; i < mLabelCount; i++) {
                values[i] = min + range * i / (mLabelCount - 1);
            }
            return values;
        }
        // The library's renderer divides the range by the label count rather than count minus one,
        // and it keeps the step's leading digit, rounding only digits above 5 up to 10; this stub
        // snaps the step to 1, 2, 5 or 10 times a power of ten.
        double raw = range / (mLabelCount - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double step = (residual > 5 ? 10 : residual > 2 ? 5 : residual > 1 ? 2 : 1) * magnitude;
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((mAxisMaximum - first) / step) + 1;
        float[] values = new float[Math.max(0, n)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    public String getFormattedLabel(float value) {
        return getValueFormatter().getFormattedValue(value, this);
    }
}

// Stand-in for the chart library's BaseDataSet (com.github.mikephil.charting, served by no
// registry): label, colours, value text style, formatter, axis side and flags of a data set.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSet<T extends Entry> implements IDataSet<T> {
    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("###,###,##0.##");
    private static final ValueFormatter DEFAULT_FORMATTER =
            (value, entry, dataSetIndex, viewPortHandler) -> DEFAULT_FORMAT.format(value);

    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private List<Integer> mValueColors = new ArrayList<>();
    private float mValueTextSize = 9f;
    private ValueFormatter mValueFormatter;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mHighlightEnabled = true;
    private boolean mDrawValues = true;

    public BaseDataSet(String label) {
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
        mValueColors.add(Color.BLACK);
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        // This stub stores a copy of the list, while the library keeps the caller's list itself.
        mColors = new ArrayList<>(colors);
    }

    public void setColors(int[] colors) {
        mColors = new ArrayList<>();
        for (int c : colors) {
            mColors.add(c);
        }
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    /** By entry position; colours repeat when there are fewer colours than entries. */
    @Override
    public int getColor(int index) {
        // Math.abs lets a negative index pick a colour here, where the library's plain modulo
        // throws on a negative index.
        return mColors.get(Math.abs(index) % mColors.size());
    }

    @Override
    public void setValueTextColor(int color) {
        mValueColors = new ArrayList<>();
        mValueColors.add(color);
    }

    public void setValueTextColors(List<Integer> colors) {
        mValueColors = new ArrayList<>(colors);
    }

    @Override
    public int getValueTextColor(int xIndex) {
        return mValueColors.get(Math.abs(xIndex) % mValueColors.size());
    }

    /** In dp. */
    @Override
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        // This stub falls back to a fixed formatter with up to two decimals, while the library's
        // data set falls back to a one-decimal formatter and ignores a null passed to
        // setValueFormatter.
        return mValueFormatter != null ? mValueFormatter : DEFAULT_FORMATTER;
    }

    @Override
    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }
}

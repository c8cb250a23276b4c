// Stand-in for the chart library's IDataSet (com.github.mikephil.charting, served by no registry):
// what the project and the charts read and set on any data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet<T extends Entry> {
    void setValueFormatter(ValueFormatter formatter);

    ValueFormatter getValueFormatter();

    void setAxisDependency(YAxis.AxisDependency dependency);

    YAxis.AxisDependency getAxisDependency();

    void setHighlightEnabled(boolean enabled);

    boolean isHighlightEnabled();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    void setValueTextColor(int color);

    int getValueTextColor(int xIndex);

    void setValueTextSize(float size);

    float getValueTextSize();

    String getLabel();

    int getColor();

    int getColor(int index);

    int getEntryCount();

    T getEntryForIndex(int index);

    /** The entry at exactly this x index, or null. */
    T getEntryForXIndex(int xIndex);

    /** The value at exactly this x index, or NaN. */
    float getYValForXIndex(int xIndex);

    /** Recomputes getYMin/getYMax over the entries whose x index lies in [fromX, toX]. */
    void calcMinMax(int fromX, int toX);

    float getYMin();

    float getYMax();
}

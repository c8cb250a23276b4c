// Stand-in for the chart library's ChartData (com.github.mikephil.charting, served by no registry):
// the x labels and the data sets of one chart, with their y range per axis side.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    private List<String> mXVals;
    protected final List<T> mDataSets = new ArrayList<>();

    public ChartData() {
        this(new ArrayList<String>());
    }

    public ChartData(List<String> xVals) {
        mXVals = xVals != null ? xVals : new ArrayList<String>();
    }

    public void addDataSet(T dataSet) {
        if (dataSet != null) {
            mDataSets.add(dataSet);
        }
    }

    /** The live list: changes to it change the data. */
    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public void setXVals(List<String> xVals) {
        mXVals = xVals != null ? xVals : new ArrayList<String>();
    }

    public int getXValCount() {
        return mXVals.size();
    }

    /** Applies to the data sets held now. */
    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : mDataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    /** Limits getYMin/getYMax to the entries whose x index lies in [fromX, toX]. */
    public void calcMinMax(int fromX, int toX) {
        for (T set : mDataSets) {
            set.calcMinMax(fromX, toX);
        }
    }

    /** Float.MAX_VALUE when no data set on that side has entries. */
    public float getYMin(YAxis.AxisDependency axis) {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getAxisDependency() == axis) {
                min = Math.min(min, set.getYMin());
            }
        }
        return min;
    }

    /** -Float.MAX_VALUE when no data set on that side has entries. */
    public float getYMax(YAxis.AxisDependency axis) {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getAxisDependency() == axis) {
                max = Math.max(max, set.getYMax());
            }
        }
        return max;
    }
}

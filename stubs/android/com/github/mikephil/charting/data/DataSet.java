// Stand-in for the chart library's DataSet (com.github.mikephil.charting, served by no registry):
// holds the entries (in ascending x index order) and their y range.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {
    protected final List<T> mYVals;
    private float mYMin;
    private float mYMax;

    public DataSet(List<T> yVals, String label) {
        super(label);
        mYVals = yVals != null ? yVals : new ArrayList<T>();
        calcMinMax(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public List<T> getYVals() {
        return mYVals;
    }

    @Override
    public int getEntryCount() {
        return mYVals.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mYVals.get(index);
    }

    /**
     * This returns null when no entry has exactly this x index, unlike the library, which returns
     * the entry closest to it.
     */
    @Override
    public T getEntryForXIndex(int xIndex) {
        int low = 0;
        int high = mYVals.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            T e = mYVals.get(mid);
            if (e.getXIndex() == xIndex) {
                return e;
            } else if (e.getXIndex() < xIndex) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return null;
    }

    @Override
    public float getYValForXIndex(int xIndex) {
        T e = getEntryForXIndex(xIndex);
        return e != null ? e.getVal() : Float.NaN;
    }

    /** Without entries in range the minimum stays above the maximum. */
    @Override
    public void calcMinMax(int fromX, int toX) {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T e : mYVals) {
            if (e.getXIndex() >= fromX && e.getXIndex() <= toX) {
                mYMin = Math.min(mYMin, low(e));
                mYMax = Math.max(mYMax, high(e));
            }
        }
    }

    protected float low(T e) {
        return e.getVal();
    }

    protected float high(T e) {
        return e.getVal();
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }
}

// Stand-in for the chart library's Entry (com.github.mikephil.charting, served by no registry):
// one y value at an x index, with an optional object attached by the caller.
package com.github.mikephil.charting.data;

public class Entry {
    private final float mVal;
    private final int mXIndex;
    private Object mData;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public void setData(Object data) {
        mData = data;
    }

    public Object getData() {
        return mData;
    }
}

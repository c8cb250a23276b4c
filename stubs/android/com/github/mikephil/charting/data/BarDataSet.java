// Stand-in for the chart library's BarDataSet (com.github.mikephil.charting, served by no
// registry): entries drawn as bars from zero, so the y range always takes in zero.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private float mBarSpace = 0.15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Share of each x slot left empty beside the bar, in percent. */
    public void setBarSpacePercent(float percent) {
        mBarSpace = percent / 100f;
    }

    public float getBarSpace() {
        return mBarSpace;
    }

    @Override
    protected float low(BarEntry e) {
        return Math.min(0f, e.getVal());
    }

    @Override
    protected float high(BarEntry e) {
        return Math.max(0f, e.getVal());
    }
}

// Stand-in for the chart library's BarEntry (com.github.mikephil.charting, served by no registry):
// the value of one bar at an x index.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}

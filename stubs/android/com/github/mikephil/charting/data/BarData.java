// Stand-in for the chart library's BarData (com.github.mikephil.charting, served by no registry).
// The project finds the (List) constructor and the IBarDataSet type argument by reflection.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {
    public BarData(List<String> xVals) {
        super(xVals);
    }

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        super(xVals);
        addDataSet(dataSet);
    }
}

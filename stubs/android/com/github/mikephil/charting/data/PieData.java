// Stand-in for the chart library's PieData (com.github.mikephil.charting, served by no registry):
// slice labels and the one pie data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieData extends ChartData<IPieDataSet> {
    public PieData(List<String> xVals, IPieDataSet dataSet) {
        super(xVals);
        addDataSet(dataSet);
    }
}

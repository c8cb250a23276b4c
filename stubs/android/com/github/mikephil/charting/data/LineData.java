// Stand-in for the chart library's LineData (com.github.mikephil.charting, served by no registry).
// The project finds the (List) constructor and the ILineDataSet type argument by reflection.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends BarLineScatterCandleBubbleData<ILineDataSet> {
    public LineData() {
        super();
    }

    public LineData(List<String> xVals) {
        super(xVals);
    }

    public LineData(List<String> xVals, ILineDataSet dataSet) {
        super(xVals);
        addDataSet(dataSet);
    }
}

// Stand-in for the chart library's CandleData (com.github.mikephil.charting, served by no registry).
// The project finds the (List) constructor and the ICandleDataSet type argument by reflection.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

public class CandleData extends BarLineScatterCandleBubbleData<ICandleDataSet> {
    public CandleData(List<String> xVals) {
        super(xVals);
    }
}

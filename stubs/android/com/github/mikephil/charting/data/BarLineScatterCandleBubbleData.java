// Stand-in for the chart library's BarLineScatterCandleBubbleData (com.github.mikephil.charting,
// served by no registry): data of a chart drawn on x/y axes.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.List;

public abstract class BarLineScatterCandleBubbleData<T extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>
        extends ChartData<T> {
    public BarLineScatterCandleBubbleData() {
        super();
    }

    public BarLineScatterCandleBubbleData(List<String> xVals) {
        super(xVals);
    }
}
